/*
 * Provides the app's upload service as a singleton that hands all work to one UploadScheduler,
 * which is built from a DAO obtained through ServiceFactory. The async upload starts derive a
 * media id from the file path and optional timestamps, register a task with the scheduler on the
 * IO pool and return the task's progress LiveData inside a Deferred. The query methods look up
 * stored cover or media records by path and timestamps, then pick out a URL, key or parsed info.
 * The callback and suspend uploads build on each other: uploadImage calls
 * startImageUploadWithCallback, which awaits startImageUploadAsync and turns progress updates into
 * callback calls.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.core.UploadScheduler
import com.bd.i18n.lib.slowboat.db.UploadTaskDao
import com.bd.i18n.lib.slowboat.utils.observeUntil
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.quicksend.safe.QuickSendSafeGuard
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.ttuploader.TTUploadUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object SlowBoatUploader : SlowBoatApi {

    /**
     * Built once, when the object is first accessed; every method below shares this scheduler and
     * its task database.
     */
    val coreManager = UploadScheduler(ServiceFactory.getService(UploadTaskDao::class.java))

    override suspend fun flushCache() {
        withContext(ThreadPools.ioDispatcher()) {
            coreManager.resetDatabase()
        }
    }

    override fun startImageUploadAsync(filePath: String,
                                       channel: String,
                                       photoQualityType: Int?,
                                       isPreUpload: Boolean,
                                       traceID: String?,
                                       taskSource: String?,
                                       encryptionType: Int): Deferred<LiveData<UploadProgressBean>> {

        // Runs in GlobalScope, so the work continues even if the caller's coroutine is cancelled;
        // the Deferred completes with the progress LiveData once the task is registered.
        return GlobalScope.async(ThreadPools.ioDispatcher()) {
            // Image ids come from the path alone, while video ids below also use stateID and the
            // cover timestamp.
            val mediaId = MediaIdCache.generateMediaId(filePath)
            val taskId = coreManager.uploadImage(filePath, channel, mediaId, photoQualityType, isPreUpload,
                traceID, taskSource, encryptionType)
            SlowBoatDebugLogger.log("startImageUploadAsync") { "$filePath $mediaId" }
            coreManager.getUploadStatus(taskId.toInt(), mediaId)
        }
    }

    override fun startVideoUploadAsync(filePath: String,
                                       stateID: Long?,
                                       channel: String,
                                       videoCoverTimeStamp: Long?,
                                       disableMerge: Boolean,
                                       traceID: String?,
                                       taskSource: String?): Deferred<LiveData<UploadProgressBean>> {

        return GlobalScope.async(ThreadPools.ioDispatcher()) {
            val mediaId = MediaIdCache.generateMediaId(filePath, stateID, videoCoverTimeStamp)
            val taskId = coreManager.uploadVideo(filePath, channel, mediaId, stateID, videoCoverTimeStamp,
                disableMerge, traceID, taskSource)
            SlowBoatDebugLogger.log("startVideoUploadAsync") { "$filePath $stateID $mediaId" }
            coreManager.getUploadStatus(taskId.toInt(), mediaId)
        }
    }

    /**
     * Each task's events are sent on the IO pool; an exception for one task is swallowed so the
     * loop goes on to the rest.
     */
    override fun reportProgress(datas: List<UploadProgressBean>) {
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            datas.forEach {
                try {
                    coreManager.sendUploadEvents(it.taskID)
                } catch (e: Exception) {
                }
            }
        }
        // Runs at once on the caller's thread, without waiting for the events launched above.
        QuickSendSafeGuard.safeExecute(datas)
    }

    override fun setProxy(proxy: StringChecker) {
        // Adapts the StringChecker to the lambda form that TTUploadUtil expects.
        TTUploadUtil.setLoadProxy { proxy.check(it) }
    }

    override fun isMediaUploaded(mediaID: String): Boolean {
        return coreManager.isMediaIdKnown(mediaID)
    }

    override suspend fun cancelUpload(uri: String) {
        withContext(ThreadPools.ioDispatcher()) {
            coreManager.removeByTosKey(uri)
        }
    }

    override suspend fun fetchImageInfo(uri: String, timeStamp: Long?): UploadImageInfo? {
        // Passes no cover timestamp and parses the record as image info; it gives null when
        // getVideoId finds no successful record.
        return getVideoId(uri, timeStamp, null)?.let { MediaIdCache.parseSourceInfo(it) }
    }

    override suspend fun fetchVideoInfo(uri: String, timeStamp: Long?, videoCoverTimeStamp: Long?): VideoUploadInfo? {
        return getVideoId(uri, timeStamp, videoCoverTimeStamp)?.let { MediaIdCache.parseMediaInfo(it) }
    }

    override suspend fun getImageUploadMediaInfoEx(path: String, lastModify: Long?): Pair<Boolean, String>? {
        val result = coreManager.queryVideoCover(path, lastModify)
        // Needs success and a non-blank URL: a successful record whose url is "  " still gives
        // null.
        return if (result != null && result.isSuccess && result.url.isNotBlank()) {
            Pair(result.isReady, result.url)
        } else {
            null
        }
    }

    override suspend fun getImageTosKey(path: String, lastModify: Long?): String? {
        // Uses the two-argument media id, whereas getVideoEncryptionKey builds a three-argument id
        // for the same getUrl lookup.
        val mediaId = MediaIdCache.generateMediaId(path, lastModify)
        return coreManager.getUrl(mediaId)
    }

    override suspend fun getVideoUploadKey(path: String, lastModify: Long?, coverTimeStamp: Long?): String? {
        return coreManager.queryVideoCover(path, lastModify, coverTimeStamp)?.coverUrl
    }

    override suspend fun getVideoTosKey(path: String, lastModify: Long?, coverTimeStamp: Long?): String? {
        // Returns the record's string form rather than one of its fields.
        return coreManager.queryVideoCover(path, lastModify, coverTimeStamp)?.toString()
    }

    override suspend fun getVideoEncryptionKey(path: String, lastModify: Long?, coverTimeStamp: Long?): String? {
        val mediaId = MediaIdCache.generateMediaId(path, lastModify, coverTimeStamp)
        return coreManager.getUrl(mediaId)
    }

    suspend fun getVideoId(
        path: String,
        lastModify: Long?,
        videoCoverTimeStamp: Long?
    ): String? {
        // Shared by fetchImageInfo and fetchVideoInfo; a record that exists but did not succeed
        // counts the same as no record.
        val result = coreManager.queryVideoCover(path, lastModify, videoCoverTimeStamp)
        return if (result != null && result.isSuccess) {
            result.sourceInfo
        } else {
            null
        }
    }

    override suspend fun setChannel(originTos: String, targetTos: String) {
        withContext(ThreadPools.ioDispatcher()) {
            try {
                coreManager.saveMediaMapping(originTos, targetTos)
            } catch (e: Exception) {
                // A failed mapping is reported here and not thrown, so callers always see a normal
                // return.
                ErrorReporter.report(e)
            }
        }
    }

    /**
     * Bridges the callback API to a single result. An empty path gives an ErrorResult at once;
     * else only onComplete and onError resume the continuation; progress updates are dropped.
     */
    override suspend fun uploadImage(filePath: String,
                                     channel: String,
                                     photoQualityType: Int?,
                                     traceID: String?,
                                     taskSource: String?,
                                     encryptionType: Int): SlowBoatApi.UploadResult =
        suspendCancellableCoroutine { continuation ->
            if (filePath.isEmpty()) {
                // The code -1 marks this local check, not an upload error.
                continuation.resume(SlowBoatApi.UploadResult.ErrorResult(-1, "filePath is empty"))
                return@suspendCancellableCoroutine
            }
            // A separate GlobalScope job, so cancelling the waiting caller does not stop the
            // upload.
            GlobalScope.launch {
                // encryptionType is not forwarded; the callback variant uses its default
                startImageUploadWithCallback(filePath,
                    channel,
                    photoQualityType,
                    false,
                    traceID,
                    taskSource,
                    callback = object : SlowBoatApi.UploadCallback {
                        override fun onStatusChanged(status: Int) {
                            // do nothing
                        }

                        override fun onComplete(uploadImageInfo: UploadImageInfo) {
                            continuation.resume(SlowBoatApi.UploadResult.ImageInfoResult(uploadImageInfo))
                        }

                        override fun onError(code: Int, errorString: String) {
                            continuation.resume(SlowBoatApi.UploadResult.ErrorResult(code, errorString))
                        }
                    })
            }
        }


    override suspend fun startImageUploadWithCallback(filePath: String,
                                                      channel: String,
                                                      photoQualityType: Int?,
                                                      isPreUpload: Boolean,
                                                      traceID: String?,
                                                      taskSource: String?,
                                                      encryptionType: Int,
                                                      callback: SlowBoatApi.UploadCallback) {
        // Switches to the main thread so the LiveData is awaited and observed there.
        withContext(Dispatchers.Main) {
            // An empty path returns without ever calling the callback; uploadImage checks for it
            // before calling in.
            if (filePath.isNotEmpty()) {
                val liveData = startImageUploadAsync(
                    filePath,
                    channel,
                    photoQualityType,
                    isPreUpload,
                    traceID,
                    taskSource,
                    encryptionType)
                // Suspends without blocking the main thread until the scheduler task exists and
                // its LiveData is ready.
                liveData.await().observeUntil { uploadProgressBean ->
                    if (uploadProgressBean.uploadStatus.isSuccess) {
                        // Parsing runs on the IO pool, so onComplete is called from there, while
                        // onError and onStatusChanged below run on the main thread.
                        GlobalScope.launch(ThreadPools.ioDispatcher()) {
                            try {
                                // A null parse becomes an exception that the catch turns into
                                // onError, with the success status's errorCode and this message.
                                val info = MediaIdCache.parseSourceInfo(uploadProgressBean.uploadStatus.sourceInfo)
                                    ?: throw IllegalStateException("Should not reach here")
                                callback.onComplete(info)
                            } catch (e: IllegalStateException) {
                                callback.onError(uploadProgressBean.uploadStatus.errorCode, e.message.orEmpty())
                            }
                        }
                    } else if (uploadProgressBean.uploadStatus.isFailed) {
                        // On failure the file path, not an error text, goes out as the error
                        // string.
                        callback.onError(uploadProgressBean.uploadStatus.errorCode, uploadProgressBean.filePath)
                    } else {
                        // In-progress updates pass the status's errorCode to onStatusChanged.
                        callback.onStatusChanged(uploadProgressBean.uploadStatus.errorCode)
                    }
                    // The lambda's result is whether the status is terminal.
                    uploadProgressBean.uploadStatus.isTerminal
                }
            }
        }
    }
}
