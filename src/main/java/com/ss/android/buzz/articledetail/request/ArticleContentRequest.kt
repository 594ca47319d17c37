/*
 * Names the article whose content is fetched and the category it came from.
 */
package com.ss.android.buzz.articledetail.request

data class ArticleContentRequest(
    val groupId: String,
    val itemId: String,
    val aggrType: String,
    val category: String
)
