package com.ss.android.article.ugc.quicksend.support

/**
 * A file handed to a publisher with a post: its local path and size in bytes, and for a video its
 * length.
 */
data class PublishFileBean(
    val path: String,
    val size: Long,
    val videoInfo: VideoInfo? = null
) {
    /** A video file's length in milliseconds. */
    data class VideoInfo(val duration: Long)
}
