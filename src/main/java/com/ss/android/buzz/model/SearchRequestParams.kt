package com.ss.android.buzz.model

/**
 * One page of a general search (`/general/search_v2`): the keyword, how it was entered, the page
 * (offset, count), the search's ids and source, and a corrected query's origin.
 */
class SearchRequestParams(
    val keyword: String = "",
    val searchEnterType: String = "",
    val offset: String = "0",
    val count: String = "20",
    val searchId: Long = 0L,
    val searchFrom: String = "",
    val traceId: String = "",
    val pageId: String = "",
    val pageType: String = "",
    val originKeyword: String = "",
    val originSearchId: String = "",
    val correctLevel: String = "",
    val searchTab: String = "",
    val minTime: String = "",
    val needSearchTabList: Boolean = false,
    val aladdinId: String = ""
)
