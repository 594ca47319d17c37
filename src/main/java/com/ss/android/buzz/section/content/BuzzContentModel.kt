/*
 * Holds a feed item's plain and rich titles and its rich content span. Gson names apply to the
 * title fields, while the group and item ids are transient. Derived getters choose which title to
 * show and whether rich rendering applies. The init block copies every URL preview attached to the
 * span's items into prewViewInfoList.
 */
package com.ss.android.buzz.section.content

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import java.io.Serializable

class BuzzContentModel(
    @Transient
    val groupId: Long,
    @Transient
    val itemId: Long,
    useRichTitle: Boolean = false,
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("rich_title")
    var rich_title: String? = "",
    @SerializedName("rich_content")
    var contentRichSpan: RichSpan? = null,
    _topicListString: String? = null,
    cacheArticle: ArticleModel? = null,
    val isReposted: Boolean = false
) : Serializable {
    var _topicListString: String? = _topicListString
    val cacheArticle = cacheArticle
    var focus: Boolean = false
    val prewViewInfoList = mutableListOf<UrlPreviewInfo>()
    /**
     * Falls back to 0 when there is no cached article.
     */
    val sourceImprId: Long = cacheArticle?.imprId ?: 0
    val useRichTitle: Boolean = useRichTitle

    /**
     * Reports "0" when no topic list string is set.
     */
    val topicListString: String
        get() = _topicListString ?: "0"

    /**
     * Uses the rich title only when useRichTitle is on and rich_title is non-empty. Otherwise it
     * returns title, which may itself be null.
     */
    val displayTitle
        get() = if (useRichTitle && !TextUtils.isEmpty(rich_title)) {
            rich_title
        } else {
            title
        }

    /**
     * Rich rendering also needs RichSpan.isValid to accept the span, not just a usable rich title.
     */
    val useRichSpan: Boolean
        get() = useRichTitle && !TextUtils.isEmpty(rich_title) && RichSpan.isValid(contentRichSpan)

    init {
        this.contentRichSpan?.let { span ->
            span.items?.forEach {
                it.urlPreviewInfo?.let { info -> prewViewInfoList.add(info) }
            }
        }
    }

    companion object
}
