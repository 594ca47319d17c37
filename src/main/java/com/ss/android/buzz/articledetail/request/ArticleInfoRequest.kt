/*
 * Names the article to look up; setting fallBackRequest also builds a full model.
 */
package com.ss.android.buzz.articledetail.request

data class ArticleInfoRequest(
    val groupId: String,
    val itemId: String,
    val aggrType: String,
    val category: String,
    val fallBackRequest: Boolean = false
)
