package com.ss.android.article.ugc.bean

/**
 * The article a post is made from.
 */
data class UgcArticleInfo(val groupId: Long, val itemId: Long, val imprId: String? = null)
