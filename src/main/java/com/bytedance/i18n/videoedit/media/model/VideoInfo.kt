package com.bytedance.i18n.videoedit.media.model

/**
 * What probing a video file reads: frame size, rotation in degrees and duration in milliseconds.
 */
data class VideoInfo(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val duration: Long
)
