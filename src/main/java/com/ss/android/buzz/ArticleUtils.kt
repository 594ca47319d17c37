package com.ss.android.buzz

import com.ss.android.buzz.account.AccountServiceHolder

/**
 * Answers about an article's state.
 */
object ArticleUtils {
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
    fun isRepostDeleted(article: ArticleModel): Boolean = article.repostArticle?.let { deleteStatus(it) } ?: false

    @JvmStatic
    fun isOwnArticle(article: ArticleModel): Boolean =
        article.user?.userId?.let { AccountServiceHolder.isSelf(it) } ?: false

    /**
     * The article's topic as the events' topic list ("topic_id"); null when it has none.
     */
    @JvmStatic
    fun getExtraKeyword(article: ArticleModel): String? = article.topic?.id?.takeIf { it != 0L }?.toString()

    @JvmStatic
    fun isRestricted(article: ArticleModel): Boolean = (article.groupPermission?.viewPermission ?: 0) != 0

    /**
     * Whether the article may be saved to the device: its group's save permission is not 4
     * (not allowed).
     */
    @JvmStatic
    fun canDownload(article: ArticleModel): Boolean = (article.groupPermission?.savePermission ?: 1) != 4
}
