package com.ss.android.application.article.video

import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * The bitrate chosen for a play, as its play events report it: the url, the network speed it was
 * chosen at, how long ago (ms, -1 unknown), how it was chosen (1 selected, 2 not), and the
 * preload task's status and size (-1 without one).
 */
class BitrateSelection(
    val bitrateInfo: BitrateInfo?,
    val videoUrl: String?,
    val networkSpeed: Long,
    val selectionToPlayDuration: Long,
    val selectType: Int,
    val preloadStatus: String,
    val preloadSize: Long
)
