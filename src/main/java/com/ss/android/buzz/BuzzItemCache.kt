package com.ss.android.buzz

/**
 * The comment pages' look-up of a cached post by its group (the article cache).
 */
object BuzzItemCache {
    fun getItem(groupId: Long): ArticleModel? = ArticleCache.getArticleByGroupId(groupId)
}
