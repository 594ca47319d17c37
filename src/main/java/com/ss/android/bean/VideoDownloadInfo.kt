package com.ss.android.bean

import com.ss.android.buzz.video.VideoCoreModel

/**
 * One video to save: its key (the post's), where it plays from, its title and where the save was asked.
 */
data class VideoDownloadInfo(
    val key: String,
    val url: String,
    val title: String?,
    val position: VideoCoreModel.Position
)
