package com.ss.android.bean

import com.ss.android.buzz.video.VideoCoreModel

/**
 * A video to download: its key (the video's id with ".mp4"), the URLs to fetch it from in order,
 * the place the download was asked from and the video's length in seconds.
 */
class VideoDownloadData(
    val mediaKey: String,
    val urls: List<String>,
    val position: VideoCoreModel.Position,
    val duration: Int
)
