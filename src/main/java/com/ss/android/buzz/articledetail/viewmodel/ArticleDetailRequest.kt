/*
 * Plain holder for the ids, type and category of an article request.
 */
package com.ss.android.buzz.articledetail.viewmodel

data class ArticleDetailRequest(val groupId: String, val itemId: String, val aggrType: String, val category: String)
