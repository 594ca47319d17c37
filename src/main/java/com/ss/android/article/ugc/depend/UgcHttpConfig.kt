package com.ss.android.article.ugc.depend

import com.ss.android.buzz.BuzzSettings

/**
 * What the server's UGC settings say about a post's text: how long it may be and whether a
 * repost's title keeps its rich spans.
 */
interface UgcHttpConfig {
    /** The longest title a post may hold (the server's max_title_length). */
    fun titleMaxLength(): Int = BuzzSettings.ugcMaxTitleLength.value

    /** Whether a repost's title is rebuilt with its spans (the server's repost rich title switch). */
    fun isRepostRichTitleEnabled(): Boolean = BuzzSettings.ugcRepostRichTitleEnabled.value
}
