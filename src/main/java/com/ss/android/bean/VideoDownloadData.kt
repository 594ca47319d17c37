package com.ss.android.bean

import com.ss.android.application.social.CacheDirs
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.AppInit

/**
 * A video to download: its key (the video's id with ".mp4"), the URLs to fetch it from in order,
 * the place the download was asked from and the video's length in seconds. The media downloader
 * saves it under its key in the video cache (customSavePath), where the cache status looks for it.
 */
class VideoDownloadData(
    val mediaKey: String,
    val urls: List<String>,
    val position: VideoCoreModel.Position,
    val duration: Int
) {
    val allMediaUrl: MutableList<String> = urls.toMutableList()

    var customSavePath: String? =
        if (AppInit.isInitialized()) CacheDirs.getCacheDirEnsured(AppInit.sApplication, true)?.absolutePath else null

    fun key(): String = mediaKey

    /** Requests for one key from the same place are one request. */
    fun version(): VideoCoreModel.Position = position
}
