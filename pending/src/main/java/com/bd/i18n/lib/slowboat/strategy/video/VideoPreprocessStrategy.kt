/*
 * Runs before a video upload and chooses which local file is actually sent. For a valid source
 * file, uploadWithProgress records its width, height and size into the bean's info. It then calls
 * prepareDestination, which uses the path as is if the bean is compiled and otherwise calls
 * resolveCompiledPath to compress it. prepareDestination then chooses a final path by checking the
 * repository's cache and installed state, in that order. Each step writes its outcome into a
 * shared uploadInfo JSON object, which is reported together with the elapsed time once a path is
 * chosen.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.UploadTaskListener
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.upload.ChainBean
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bd.i18n.lib.slowboat.strategy.utils.UgcUploadEventReporter
import com.bd.i18n.lib.slowboat.utils.FileUtils2
import java.io.File
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VideoPreprocessStrategy : UploadTaskListener {

    companion object {

        internal const val PROCESS_COMPILED_FILE_PATH = "compiledFilePath"

        internal const val PROCESS_COMPILED_FILE_VALID = "compiledFileValid"

        /**
         * Holds one of the STATE_ constants below, naming the branch of prepareDestination that
         * produced the path.
         */
        internal const val PROCESS_STATE = "state"

        internal const val STATE_DEST_VALID = "dest_valid"

        internal const val STATE_DEST_INVALID = "dest_invalid"

        internal const val STATE_INTERNAL_VALID = "internal_valid"

        internal const val STATE_INTERNAL_INVALID = "internal_invalid"

        internal const val STATE_DEFAULT_COPY = "default_copy"

        internal const val TAG = "video_default_interceptor"

        internal const val INFO_ORIGIN_WIDTH = "origin_width"

        internal const val INFO_ORIGIN_HEIGHT = "origin_height"

        internal const val INFO_ORIGIN_DATA_SIZE = "origin_data_size"

        /**
         * Always written as 0 during preprocessing, even when a compressed file is later chosen.
         */
        internal const val INFO_COPMRESSED = "compressed"
    }

    override suspend fun uploadWithProgress(
        chainBean: ChainBean,
        progressUpdater: (Float) -> Unit
    ): ChainBean = withContext(UploadServiceLocator.instance.dispatchers.io) {
        val begin = System.nanoTime()
        val file = File(chainBean.path)
        // Info is only filled for a valid file. The size is file.length() shr 10, so 3,145,728
        // bytes is stored as 3072.
        if (FileUtils2.isValid(file)) {
            // When loadProgress returns null, width and height are not recorded. Otherwise its
            // first and second values are stored as the origin width and height.
            UploadServiceLocator.instance.repository.loadProgress(chainBean.path)
                ?.apply {
                    chainBean.info.put(INFO_ORIGIN_WIDTH, first)
                    chainBean.info.put(INFO_ORIGIN_HEIGHT, second)
                }
            // size in KB
            chainBean.info.put(INFO_ORIGIN_DATA_SIZE, file.length() shr 10)
            chainBean.info.put(INFO_COPMRESSED, 0)
        }
        // prepareDestination writes its keys into this uploadInfo object, and the same object is
        // passed to the report below.
        val uploadInfo = FileUtils2.merge(JSONObject(), chainBean.info)
        return@withContext prepareDestination(chainBean, uploadInfo, progressUpdater).also {
            // Runs only if prepareDestination returns without throwing. Elapsed nanoseconds
            // divided by 1_000_000 give milliseconds, so 2,500,000,000 ns is reported as 2500.
            UgcUploadEventReporter.reportUgcUpload(
                chainBean.path,
                it.path,
                chainBean.taskId,
                chainBean.sessionId,
                (System.nanoTime() - begin) / 1_000_000,
                uploadInfo
            )
        }
    }

    /**
     * Retrying does no preprocessing and returns the bean unchanged.
     */
    override suspend fun retryUpload(chainBean: ChainBean, showUi: Boolean) = chainBean

    suspend fun resolveCompiledPath(
        chainBean: ChainBean,
        progressUpdater: (Float) -> Unit
    ): String = try {
        // Compresses into the repository cache path for the source. A null result or any thrown
        // error ends in one of two outcomes: with a taskId it throws error 777706 at stage
        // "compile", and without one it falls back to the original path.
        UploadServiceLocator.instance.fileClient.compressVideo(
            chainBean.path,
            chainBean.taskId,
            UploadServiceLocator.instance.repository.getCachePath(chainBean.path),
            null,
            progressUpdater,
            null
        ).await()?.absolutePath

            ?: if (chainBean.taskId != null) {
                throw SlowBoatSchedulerException(
                    777706, "fail : compile error",
                    "compile"
                )
            } else {
                chainBean.path
            }
    } catch (e: Throwable) {
        // This makes the fallback to the uncompressed original apply only to beans without a
        // taskId.
        if (chainBean.taskId != null) {
            throw SlowBoatSchedulerException(
                777706, "fail : ${e::class.java.simpleName}",
                "compile"
            )
        } else {
            chainBean.path
        }
    }

    /**
     * Picks the file to upload: the compiled path itself, a path looked up for it,
     * or a copy at its cache path. The branch taken is recorded in [uploadInfo].
     */
    suspend fun prepareDestination(
        chainBean: ChainBean,
        uploadInfo: JSONObject,
        progressUpdater: (Float) -> Unit
    ): ChainBean {
        // A bean marked compiled skips compression, and its own path is treated as the compiled
        // file.
        val compiledFilePath =
            if (chainBean.isCompiled) chainBean.path else resolveCompiledPath(
                chainBean,
                progressUpdater
            )
        uploadInfo.put(PROCESS_COMPILED_FILE_PATH, compiledFilePath)
        // Stores the validity check as an int rather than a boolean.
        uploadInfo.put(PROCESS_COMPILED_FILE_VALID, FileUtils2.toInt(FileUtils2.isValid(compiledFilePath)))
        // Branches are tested in order (cache hit, then installed, then the default copy), and
        // only the first that matches runs.
        return when {
            UploadServiceLocator.instance.repository.hasCache(compiledFilePath) -> {
                if (FileUtils2.isValid(compiledFilePath)) {
                    UploadServiceLocator.instance.analytics.track(
                        TAG,
                        "just use origin path"
                    )
                    uploadInfo.put(PROCESS_STATE, STATE_DEST_VALID)
                    chainBean.copy(path = compiledFilePath)
                } else {
                    // The compiled file is cached but no longer valid, so the path from getTosKey
                    // is used instead. If that path is also invalid, the step throws 777706
                    // "invalid_file".
                    val tosKey = UploadServiceLocator.instance.repository.getTosKey(
                        compiledFilePath
                    )
                    if (FileUtils2.isValid(tosKey)) {
                        UploadServiceLocator.instance.analytics.track(
                            TAG,
                            "dest not exist, use origin path"
                        )
                        uploadInfo.put(PROCESS_STATE, STATE_DEST_INVALID)
                        chainBean.copy(path = tosKey)
                    } else throw SlowBoatSchedulerException(
                        777706, "invalid_file",
                        "pre_upload"
                    )
                }
            }
            UploadServiceLocator.instance.repository.isInstalled(
                UploadServiceLocator.instance.environment.context,
                compiledFilePath
            ) -> {
                if (FileUtils2.isValid(compiledFilePath)) {
                    UploadServiceLocator.instance.analytics.track(
                        TAG,
                        "use internal file"
                    )
                    uploadInfo.put(PROCESS_STATE, STATE_INTERNAL_VALID)
                    chainBean.copy(path = compiledFilePath)
                } else {
                    // The installed file is invalid, so its cache path is tried next. If that path
                    // is not valid either, the step fails with the same error.
                    val destPath = UploadServiceLocator.instance.repository.getCachePath(
                        compiledFilePath
                    )
                    if (FileUtils2.isValid(destPath)) {
                        UploadServiceLocator.instance.analytics.track(
                            TAG,
                            "internal hit dest path"
                        )
                        uploadInfo.put(PROCESS_STATE, STATE_INTERNAL_INVALID)
                        chainBean.copy(path = destPath)
                    } else throw SlowBoatSchedulerException(
                        777706, "invalid_file",
                        "pre_upload"
                    )
                }
            }
            else -> {
                // Default branch: copies the compiled file to its cache path and uploads the copy.
                val originFile = File(compiledFilePath)
                val filePath = originFile.path
                val destPath = UploadServiceLocator.instance.repository.getCachePath(
                    filePath
                )
                val destFile = File(destPath)
                try {
                    // The state is written before copying, so it still reads default_copy when the
                    // copy fails and the compiled path is used instead.
                    uploadInfo.put(PROCESS_STATE, STATE_DEFAULT_COPY)
                    // overwrite = true replaces any existing file at the cache path. Any copy
                    // error is caught below, and the upload then uses compiledFilePath.
                    originFile.copyTo(destFile, overwrite = true)
                    chainBean.copy(path = destPath)
                } catch (e: Throwable) {
                    chainBean.copy(path = compiledFilePath)
                }
            }
        }
    }
}
