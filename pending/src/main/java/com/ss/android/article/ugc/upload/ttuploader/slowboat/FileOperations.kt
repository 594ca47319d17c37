/*
 * Implements the upload library's file-repository contract and is registered as its
 * UploadRepository through ServiceBinding. Cache-path, cache, key and install queries go to the
 * WorkspaceFileService, which is fetched from ServiceFactory on every call rather than held. The
 * validity and delete checks turn integer status codes into booleans, and getVideoId hashes the
 * whole file with MD5. uploadFile runs the image-compression chain on the library's IO dispatcher,
 * writes into destFile's directory under destFile's name, and counts as successful only when the
 * chain returns a file.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import android.content.Context
import com.android.ss.luban.ImageCompressService
import com.android.ss.luban.RenameListener
import com.bd.i18n.lib.slowboat.service.UploadRepository
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import com.bd.i18n.lib.slowboat.upload.ChainBean
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.utils.PublishPrivacyHelper
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.ugc.worksapce.file.service.WorkspaceFileService
import com.ss.android.ugc.worksapce.monitor.WorkspaceMonitor
import com.ss.android.utils.checkFileValid
import com.ss.android.utils.deleteFileSafely
import com.ss.android.utils.digest.DigestFormatter
import com.ss.android.utils.kit.file.FileUtils
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

@ServiceBinding(value = UploadRepository::class)
class FileOperations : UploadRepository {

    override fun getCachePath(srcFilePath: String) = ServiceFactory.getService(WorkspaceFileService::class.java).getCachePath(srcFilePath)

    override fun hasCache(path: String) = ServiceFactory.getService(WorkspaceFileService::class.java).hasCache(path)

    override fun getTosKey(path: String): String = ServiceFactory.getService(WorkspaceFileService::class.java).getTosKey(path)

    /**
     * Only a status of 0 from checkFileValid counts as valid, and every other code is treated as
     * invalid.
     */
    override fun isValidFile(file: File) = file.checkFileValid() == 0

    /**
     * Deletion counts as done only when deleteFileSafely returns 0.
     */
    override fun deleteFile(file: File) = file.deleteFileSafely() == 0

    /**
     * get md5 of full content as videoId
     */
    override fun getVideoId(filePath: String): String? {
        // Any exception while building the File gives a null id instead of propagating.
        val videoFile = try {
            File(filePath)
        } catch (e: Exception) {
            return null
        }
        return if (videoFile.exists() && videoFile.isFile) {
            var fileInputStream: FileInputStream? = null
            // The file is hashed in 1 KB reads, so it never sits in memory whole; a 3000-byte file
            // is fed as 1024, 1024 and 952 bytes.
            val buffer = ByteArray(1024)
            try {
                val md5Digest = MessageDigest.getInstance("MD5")
                fileInputStream = FileInputStream(videoFile)
                var length = fileInputStream.read(buffer, 0, buffer.size)
                // read returns -1 at end of stream, so a zero-length file skips the loop and the
                // digest of empty input is formatted.
                while (length != -1) {
                    md5Digest.update(buffer, 0, length)
                    length = fileInputStream.read(buffer, 0, buffer.size)
                }
                // DigestFormatter turns the 16-byte MD5 digest into the returned id.
                DigestFormatter.format(md5Digest.digest())
            } catch (e: Exception) {
                // A missing algorithm or a read error yields null rather than a partial hash.
                null
            } finally {
                // The stream is still null if opening failed; otherwise it is closed on both the
                // success and the failure path.
                fileInputStream?.close()
            }
        } else {
            null
        }
    }

    override suspend fun loadChunkCount(beforeCompressPath: String) = QuickSendUtils.getChunkCount(beforeCompressPath)

    override suspend fun loadProgress(beforeCompressPath: String) = QuickSendUtils.getProgress(beforeCompressPath)

    /**
     * The upload counts as done when a file exists at the given path, and any exception counts as
     * not uploaded.
     */
    override suspend fun hasUploaded(beforeCompressPath: String) = try {
        FileUtils.isFileExist(File(beforeCompressPath))
    } catch (e: Exception) {
        false
    }

    override fun buildFileKey(srcFilePath: String, traceID: String) =
        ServiceFactory.getService(WorkspaceFileService::class.java).buildFileKey(srcFilePath, traceID)

    override fun isInstalled(context: Context, path: String) =
        ServiceFactory.getService(WorkspaceFileService::class.java).isInstalled(context, path)

    override suspend fun uploadFile(beforeCompressPath: String, chainBean: ChainBean, destFile: File): Boolean {
        val io = UploadServiceLocator.getInstance().dispatchers.io
        // The compression chain and its file writes run on the upload library's IO dispatcher, not
        // on the caller's thread.
        return withContext(io) {

            var success = false
            val files = try {
                // If no ImageCompressService is registered, the safe-call chain yields null and
                // the method returns false. Compression is on unless settings disable it, and any
                // existing output is overwritten.
                ServiceFactory.getServiceOrNull(ImageCompressService::class.java)
                    ?.with(UgcDependencies.getInstance().context)
                    ?.load(beforeCompressPath)
                    ?.setCompressEnabled(!UgcDependencies.getInstance().settings.isCompressDisabled())
                    ?.setPublishVisibility(PublishPrivacyHelper.instance.getPublishVisibility())
                    ?.setQuality(UgcDependencies.getInstance().settings.getCompressQuality())
                    ?.setTargetDir(destFile.parent)
                    ?.setRenameListener(RenameListener { destFile.name })
                    ?.setMaxSize(UgcDependencies.getInstance().settings.getMaxCompressSize())
                    ?.setOverwrite(true)
                    ?.get()
            } catch (e: kotlin.Throwable) {
                // Any Throwable from the chain, including Errors, is reported and then treated as
                // no output.
                com.ss.android.utils.ErrorReporter.reportException(e)
                null
            }
            // Success needs a non-null first element; a null or empty list leaves success false.
            files?.firstOrNull()?.also {
                success = true
            }
            success
        }
    }

    override fun reportStatus(success: Boolean, channel: String, stage: Int, uploadBean: UploadBean) {
        // None of the arguments reach the monitor; the call only triggers reportUploadStatus.
        ServiceFactory.getService(WorkspaceMonitor::class.java).reportUploadStatus()
    }
}
