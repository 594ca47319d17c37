package com.ss.android.input

import com.ss.android.uilib.edittext.at.RichContent

/**
 * What the comment input hands on: the text with its mention and hashtag ranges, the picture or
 * GIF, and whether it is reposted with the comment.
 */
class CommentContent(
    val text: String,
    val richRanges: List<RichContent>? = null,
    val mediaInfo: MediaInfo? = null,
    val isRepost: Boolean = false
) {
    class MediaInfo(
        val url: String?,
        val width: Int = 0,
        val height: Int = 0,
        val isGif: Boolean = false,
        val isSticker: Boolean = false,
        val gifId: String? = null,
        val gifTitle: String? = null,
        val gifTab: String? = null,
        val gifSearch: String? = null,
        val gifRequestId: String? = null
    )
}
