package com.ss.android.application.article.video.api

import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.utils.callback.DownloadCallback

/**
 * Hears a video download's progress: the bytes saved of the total, for the download key.
 */
interface IVideoDownloadCallback : DownloadCallback {
    fun onDownloadProgress(key: String, cacheSize: Int, totalSize: Int, position: VideoCoreModel.Position?)
}
