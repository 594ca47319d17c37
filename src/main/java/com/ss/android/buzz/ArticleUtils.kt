package com.ss.android.buzz

import com.ss.android.buzz.account.AccountServiceHolder

/**
 * Answers about an article's state.
 */
object ArticleUtils {

    /**
     * The author's labels from the article's user_label_info JSON; null when it has none or can't
     * be read.
     */
    fun getLabelInfo(article: ArticleModel): UserLabelInfo? = article.userLabelInfo?.takeIf { it.isNotBlank() }?.let {
        try {
            com.google.gson.Gson().fromJson(it, UserLabelInfo::class.java)
        } catch (e: com.google.gson.JsonParseException) {
            null
        }
    }

    /**
     * Trending now: an editor marked the post trending (trend status 2, as stick and featured
     * statuses use 2 for the shown state).
     */
    fun isTrending(article: ArticleModel): Boolean = article.groupModifyStatus?.trendStatus == 2
    /**
     * Whether the server marked the article's group deleted (its group status "delete_status" 1).
     */
    @JvmStatic
    fun deleteStatus(article: ArticleModel): Boolean = article.groupModifyStatus?.deleteStatus == 1

    /**
     * Whether the article may not be seen by everyone (its group's view permission is set).
     */
    /**
     * Whether the article reposted by this one was deleted on the server.
     */
    @JvmStatic
    /**
     * A post may be reposted while it stands and its action control allows it.
     */
    fun isRepostable(article: ArticleModel): Boolean = !deleteStatus(article) && article.actionControl.resolveEnableRepost()

    fun isRepostDeleted(article: ArticleModel): Boolean = article.repostArticle?.let { deleteStatus(it) } ?: false

    /**
     * Whether the article reposts another one (it has a root item).
     */
    @JvmStatic
    fun isRepost(article: ArticleModel): Boolean = article.repostArticle != null

    @JvmStatic
    fun isOwnArticle(article: ArticleModel): Boolean =
        article.user?.userId?.let { AccountServiceHolder.isSelf(it) } ?: false

    /**
     * Whether a share of the article's pictures carries the watermark (enable_watermark); on
     * unless the server turns it off.
     */
    @JvmStatic
    fun isWaterMarkEnabled(article: ArticleModel): Boolean = article.enableWaterMark ?: true

    /**
     * The article's topic as the events' topic list ("topic_id"); null when it has none.
     */
    @JvmStatic
    fun getExtraKeyword(article: ArticleModel): String? = article.topic?.id?.takeIf { it != 0L }?.toString()

    /**
     * Whether everyone may comment on the post (its author's comment permission is 0).
     */
    fun canComment(article: ArticleModel): Boolean = (article.groupPermission?.commentPermission ?: 0) == 0

    @JvmStatic
    fun isRestricted(article: ArticleModel): Boolean = (article.groupPermission?.viewPermission ?: 0) != 0

    /**
     * Whether the article may be saved to the device: its group's save permission is not 4
     * (not allowed).
     */
    @JvmStatic
    fun canDownload(article: ArticleModel): Boolean = (article.groupPermission?.savePermission ?: 1) != 4

    /**
     * A post whose own media the detail page shows (a video, a poll or a link preview), which no
     * long-article page takes over.
     */
    @JvmStatic
    fun isSpecialArticle(article: ArticleModel): Boolean =
        article.video != null || article.pollInfo != null || article.linkDetail != null

    /**
     * The super topic (super group) the post was posted in; null when it has none.
     */
    @JvmStatic
    fun getSuperTopicId(article: ArticleModel): Long? = article.superGroup?.id?.takeIf { it != 0L }
}
