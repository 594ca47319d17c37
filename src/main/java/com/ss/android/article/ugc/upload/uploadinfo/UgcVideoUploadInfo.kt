package com.ss.android.article.ugc.upload.uploadinfo

/**
 * A video uploaded for a post: the video server's id, its cover's uri and url with the frame's
 * time, its size and duration.
 */
data class UgcVideoUploadInfo(
    val id: String? = null,
    val uri: String? = null,
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val timestamp: Long = 0L,
    val duration: Int? = null
)
