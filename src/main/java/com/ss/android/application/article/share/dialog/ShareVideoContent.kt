package com.ss.android.application.article.share.dialog

/**
 * A video to share as a file: its id, the logo name the download is marked with, the text shown
 * while it downloads, the share type code, whether it is the watermarked file, and its url.
 */
class ShareVideoContent(
    val videoId: String?,
    val logoName: String,
    val downloadText: String,
    val shareType: Int,
    val withWaterMark: Boolean,
    val videoUrl: String?
)
