package com.bytedance.i18n.search.model

/**
 * @param keyword 搜索关键词
 * @param currentTab 当前所在的tab
 * @param sugSearchFrom 进入方式
 */
class SugRequestParams(
    val keyword: String = "",
    val currentTab: String = "",
    val traceId: String = "",
    val sugSearchFrom: String = "",
    val timestamp: Long = 0L,
    val effectIds: String = "",
    val pageId: String = "",
    val pageType: String = "",
    val sugSearchId: String = ""
)
