package com.ss.android.buzz.model

/**
 * One row of search_history: a searched text and when it was searched.
 */
data class SearchHistoryRecord(
    val text: String,
    val createTime: Long?
)
