/*
 * Declares the upload service for images and videos: info lookup, one-shot and progress-tracked
 * uploads, per-file channel changes, cancellation and key lookups. Calls are keyed by filePath,
 * with an optional mediaID and, for video, a samplePeroid. Results come back in one of three ways:
 * a suspending UploadResult, an UploadCallback, or a Deferred that yields a LiveData of
 * UploadProgressBean updates.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred

interface SlowBoatApi {

    /**
     * A null result means no info was produced, and callers must handle that case.
     */
    suspend fun fetchVideoInfo(filePath: String, mediaID: Long?, samplePeroid: Long?): VideoUploadInfo?
    suspend fun fetchImageInfo(filePath: String, mediaID: Long?): UploadImageInfo?
    suspend fun uploadImage(
        filePath: String,
        channel: String,
        priority: Int? = null,
        scene: String? = null,
        extra: String? = "first_post",
        fileIndex: Int = 0
    ): UploadResult

    /**
     * Suspends to start the upload, but the outcome arrives only through callback, not as a return
     * value.
     */
    suspend fun startImageUploadWithCallback(
        filePath: String,
        channel: String,
        fileIndex: Int? = null,
        retry: Boolean = false,
        extra: String? = null,
        scene: String? = "first_post",
        priority: Int = 0,
        callback: UploadCallback
    )

    suspend fun setChannel(filePath: String, channel: String)
    suspend fun cancelUpload(filePath: String)
    suspend fun flushCache()

    fun setProxy(proxy: StringChecker)
    fun reportProgress(datas: List<UploadProgressBean>)
    fun isMediaUploaded(mediaID: String): Boolean
    /**
     * Not suspending; the Deferred resolves to a LiveData that callers observe for
     * UploadProgressBean updates.
     */
    fun startImageUploadAsync(
        filePath: String,
        channel: String,
        fileIndex: Int? = null,
        retry: Boolean = false,
        extra: String?,
        scene: String? = "first_post",
        priority: Int = 0
    ): Deferred<LiveData<UploadProgressBean>>

    fun startVideoUploadAsync(
        filePath: String,
        mediaID: Long?,
        channel: String,
        samplePeroid: Long?,
        retry: Boolean,
        extra: String?,
        scene: String?
    ): Deferred<LiveData<UploadProgressBean>>

    suspend fun getImageUploadMediaInfoEx(
        filePath: String,
        mediaID: Long? = null
    ): Pair<Boolean, String>?

    suspend fun getVideoUploadKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String?

    suspend fun getVideoTosKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String?

    suspend fun getImageTosKey(
        filePath: String,
        mediaID: Long?
    ): String?

    suspend fun getVideoEncryptionKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String?

    interface UploadCallback {
        fun onStatusChanged(status: Int)
        fun onComplete(imageInfo: UploadImageInfo)
        fun onError(errorCode: Int, errorString: String)
    }

    /**
     * Sealed, so a when over an UploadResult is exhaustive with just these two cases.
     */
    sealed class UploadResult {
        class ImageInfoResult(val imageInfo: UploadImageInfo) : UploadResult()
        class ErrorResult(val errorCode: Int, val errorString: String) : UploadResult()
    }

    /**
     * An empty companion lets extension members be declared on SlowBoatApi.Companion.
     */
    companion object
}
