package com.ss.android.buzz

/**
 * Answers about an article's state.
 */
object ArticleUtils {
    /**
     * Whether the server marked the article's group deleted (its group status "delete_status" 1).
     */
    @JvmStatic
    fun deleteStatus(article: ArticleModel): Boolean = article.groupModifyStatus?.deleteStatus == 1
}
