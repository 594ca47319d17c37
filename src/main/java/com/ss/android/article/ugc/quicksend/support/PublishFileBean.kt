package com.ss.android.article.ugc.quicksend.support

/**
 * A file handed to a publisher with a post: its local path and size in bytes.
 */
data class PublishFileBean(
    val path: String,
    val size: Long
)
