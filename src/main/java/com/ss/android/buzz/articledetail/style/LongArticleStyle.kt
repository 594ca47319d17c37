package com.ss.android.buzz.articledetail.style

import com.ss.android.buzz.ArticleModel

/**
 * Which posts the long-article page shows: articles of its own (no repost) in one of the list
 * styles its article cards and related articles have (0 to 3).
 */
object LongArticleStyle {
    @JvmStatic
    fun isLongArticle(article: ArticleModel): Boolean = article.repostArticle == null && article.listStyle in 0..3
}
