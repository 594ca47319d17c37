/*
 * Implements SlowBoatApi by passing each call straight to SlowBoatUploader, with no logic of its
 * own. It is registered through ServiceBinding under SlowBoatApi. Every return value, null and
 * error result comes unchanged from the delegate, as does any threading or suspension behaviour.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import com.bytedance.i18n.service.ServiceBinding
import kotlinx.coroutines.Deferred

@ServiceBinding(
    value = SlowBoatApi::class
)

class SlowBoatApiImpl : SlowBoatApi {

    /**
     * SlowBoatUploader is referenced as a single value, not constructed, so any state it keeps is
     * shared by every SlowBoatApiImpl instance.
     */
    private val delegate = SlowBoatUploader

    override suspend fun fetchVideoInfo(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): VideoUploadInfo? {
        return delegate.fetchVideoInfo(filePath, mediaID, samplePeroid)
    }

    override suspend fun fetchImageInfo(filePath: String, mediaID: Long?): UploadImageInfo? {
        return delegate.fetchImageInfo(filePath, mediaID)
    }

    /**
     * No defaults appear here because overrides inherit them from SlowBoatApi; for example, a
     * caller that omits extra gets "first_post".
     */
    override suspend fun uploadImage(
        filePath: String,
        channel: String,
        priority: Int?,
        scene: String?,
        extra: String?,
        fileIndex: Int
    ): SlowBoatApi.UploadResult {
        // Arguments are positional, so their order must match the delegate's parameters; scene and
        // extra are both String?, and swapping them would still compile.
        return delegate.uploadImage(filePath, channel, priority, scene, extra, fileIndex)
    }

    override suspend fun startImageUploadWithCallback(
        filePath: String,
        channel: String,
        fileIndex: Int?,
        retry: Boolean,
        extra: String?,
        scene: String?,
        priority: Int,
        callback: SlowBoatApi.UploadCallback
    ) {
        // Positional again: extra and scene share a type, so a reorder in the delegate's signature
        // would pass silently wrong values.
        delegate.startImageUploadWithCallback(
            filePath,
            channel,
            fileIndex,
            retry,
            extra,
            scene, priority, callback
        )
    }

    override suspend fun setChannel(filePath: String, channel: String) {
        delegate.setChannel(filePath, channel)
    }

    override suspend fun cancelUpload(filePath: String) {
        delegate.cancelUpload(filePath)
    }

    override suspend fun flushCache() {
        delegate.flushCache()
    }

    /**
     * Not suspending; the proxy is set on the shared delegate, so it affects uploads started from
     * any instance.
     */
    override fun setProxy(proxy: StringChecker) {
        delegate.setProxy(proxy)
    }

    override fun reportProgress(datas: List<UploadProgressBean>) {
        delegate.reportProgress(datas)
    }

    override fun isMediaUploaded(mediaID: String): Boolean {
        return delegate.isMediaUploaded(mediaID)
    }

    override fun startImageUploadAsync(
        filePath: String,
        channel: String,
        fileIndex: Int?,
        retry: Boolean,
        extra: String?,
        scene: String?,
        priority: Int
    ): Deferred<LiveData<UploadProgressBean>> {
        // channel, extra and scene are all strings, so this argument order has to be kept in step
        // with the delegate by hand.
        return delegate.startImageUploadAsync(
            filePath,
            channel,
            fileIndex,
            retry,
            extra,
            scene,
            priority
        )
    }

    override fun startVideoUploadAsync(
        filePath: String,
        mediaID: Long?,
        channel: String,
        samplePeroid: Long?,
        retry: Boolean,
        extra: String?,
        scene: String?
    ): Deferred<LiveData<UploadProgressBean>> {
        // mediaID and samplePeroid are both Long?, and extra and scene are both String?; a mix-up
        // in either pair compiles without error.
        return delegate.startVideoUploadAsync(
            filePath,
            mediaID,
            channel,
            samplePeroid,
            retry,
            extra,
            scene
        )
    }

    override suspend fun getVideoUploadKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String? {
        return delegate.getVideoUploadKey(filePath, mediaID, samplePeroid)
    }

    override suspend fun getImageUploadMediaInfoEx(
        filePath: String,
        mediaID: Long?
    ): Pair<Boolean, String>? {
        return delegate.getImageUploadMediaInfoEx(filePath, mediaID)
    }

    override suspend fun getVideoTosKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String? {
        return delegate.getVideoTosKey(filePath, mediaID, samplePeroid)
    }

    override suspend fun getImageTosKey(filePath: String, mediaID: Long?): String? {
        return delegate.getImageTosKey(filePath, mediaID)
    }

    override suspend fun getVideoEncryptionKey(
        filePath: String,
        mediaID: Long?,
        samplePeroid: Long?
    ): String? {
        return delegate.getVideoEncryptionKey(filePath, mediaID, samplePeroid)
    }
}
