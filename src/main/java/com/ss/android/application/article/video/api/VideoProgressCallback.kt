package com.ss.android.application.article.video.api

import com.ss.android.buzz.video.VideoCoreModel

/**
 * Hands a media download's progress in percent on to an IVideoDownloadCallback, as the bytes
 * saved of 100; a saved video, or one saved before, counts as 100 of 100.
 */
class VideoProgressCallback(
    private val callback: IVideoDownloadCallback,
    private val position: VideoCoreModel.Position?
) : VideoDownloadCallback2 {
    override fun onProgress(mediaKey: String, total: Int, msg: String) {
        callback.onDownloadProgress(mediaKey, total, 100, position)
    }

    override fun onMessage(mediaKey: String, msg: String) {
    }

    override fun onTip(mediaKey: String, msg: String) {
    }

    override fun onFinished(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        if (errCode == ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value) {
            callback.onDownloadProgress(mediaKey, 100, 100, position)
        }
    }

    override fun onComplete(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        if (success) {
            callback.onDownloadProgress(mediaKey, 100, 100, position)
        }
    }

    override fun onFailed(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
    }
}
