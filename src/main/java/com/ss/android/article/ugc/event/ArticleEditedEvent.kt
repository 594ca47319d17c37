package com.ss.android.article.ugc.event

import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage

/**
 * A post was edited and published again: the pages that show it (the detail page) close, and the
 * feeds show its new title, spans (richContents) and permissions (actionSettings).
 */
class ArticleEditedEvent(
    val groupId: Long,
    val itemId: Long,
    val title: String = "",
    val richContents: List<RichContent> = emptyList(),
    val actionSettings: BuzzGroupPermission = BuzzGroupPermission()
) {
    /**
     * A span of the new title: type 1 a user mention (userId), 2 a topic (topicId), 3 a link (its
     * preview, when it has one).
     */
    class RichContent(
        val type: Int,
        val start: Int,
        val length: Int,
        val userId: Long? = null,
        val topicId: Long? = null,
        val urlPreviewInfo: LinkPreview? = null
    )

    /**
     * A link's preview as the post was sent; isValid says whether it is shown.
     */
    class LinkPreview(val url: String?, val image: BzImage?, val title: String?, val isValid: Boolean)
}
