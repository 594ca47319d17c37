/*
 * Implements SlowBoatApi with bodies that do no uploading: suspend actions return at once, lookups
 * return null or false, and the synchronous image upload returns an error result. The async
 * starters hand back a Deferred that completes with a new, empty MutableLiveData, so anyone
 * observing progress never receives a value. No state is kept between calls, so the order of calls
 * has no effect on results.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SlowBoatApiStub: SlowBoatApi {
    override suspend fun setChannel(filePath: String?, channel: String?) {
        // no-op
    }

    override suspend fun uploadImage(
        filePath: String?,
        channel: String?,
        size: Int?,
        source: String?,
        mediaId: String?,
        maxAttemptsPerUrl: Int
    ): UploadResult {
        // Error code zero with an empty message, so callers branching on UploadResult take the
        // error path for every input.
        return UploadResult.ErrorResult(0, "")
    }

    override fun startVideoUploadAsync(
        filePath: String,
        veStateID: Long?,
        channel: String,
        videoCoverTimeStamp: Long?,
        linktype: Boolean,
        source: String?,
        mediaId: String?
    ): Deferred<LiveData<UploadProgressBean>> {
        // The coroutine is launched in GlobalScope rather than the caller's scope; awaiting it
        // yields LiveData that never has a value set.
        return GlobalScope.async {
            MutableLiveData<UploadProgressBean>()
        }
    }

    override fun startImageUploadAsync(
        filePath: String,
        channel: String,
        size: Int?,
        linktype: Boolean,
        source: String?,
        poiid: String?,
        maxAttemptsPerUrl: Int
    ): Deferred<LiveData<UploadProgressBean>> {
        // Same shape as the video starter: nothing ever posts to the returned LiveData, so
        // observers see neither progress nor completion.
        return GlobalScope.async {
            MutableLiveData<UploadProgressBean>()
        }
    }

    override suspend fun startImageUploadWithCallback(
        imgpath: String?,
        postType: String?,
        size: Int?,
        linktype: Boolean,
        source: String?,
        poiid: String?,
        maxAttemptsPerUrl: Int,
        callback: UploadCallback?
    ) {
    }

    override suspend fun fetchVideoInfo(
        videoPath: String?,
        veStateID: Long?,
        videoCoverTimeStamp: Long?
    ): VideoUploadInfo? {
        // Every info and key lookup in this class answers null regardless of its arguments.
        return null
    }

    override suspend fun fetchImageInfo(imgpath: String?, maxAttemptsPerUrl: Long?): UploadImageInfo? {
        return null
    }

    override fun setProxy(proxy: StringChecker) {
    }

    override fun reportProgress(datas: List<UploadProgressBean>) {
    }

    override suspend fun getVideoUploadKey(videoPath: String?, veStateID: Long?, videoCoverTimeStamp: Long?): String? {
        return null
    }

    override suspend fun getImageUploadMediaInfoEx(imgpath: String?, maxAttemptsPerUrl: Long?): Pair<Boolean, String>? {
        return null
    }

    override suspend fun getVideoTosKey(videoPath: String?, veStateID: Long?, videoCoverTimeStamp: Long?): String? {
        return null
    }

    override suspend fun getImageTosKey(imgpath: String?, maxAttemptsPerUrl: Long?): String? {
        return null
    }

    /**
     * Always false, whatever mediaID is given.
     */
    override fun isMediaUploaded(mediaID: String): Boolean {
        return false
    }

    override suspend fun flushCache() {
    }

    override suspend fun getVideoEncryptionKey(
        videoPath: String?,
        veStateID: Long?,
        videoCoverTimeStamp: Long?
    ): String? {
        return null
    }

    override suspend fun cancelUpload(sessionId: String?) {
    }

}
