package com.bytedance.i18n.search.ugc.topic.item

/**
 * A super-group suggestion query (sug_word/search) in the super-group picker's terms: its page
 * type is the search tab, its tab type the forum type, and the last response's request id the
 * sug search id.
 */
class TopicSearchParams(
    keyword: String,
    searchPageType: String,
    searchTabType: Int,
    val cursor: Long,
    requestId: String,
    val channelId: String,
    val sortType: Int,
    traceId: String,
    val groupId: String
) : SugSearchParams(
    keyword = keyword,
    searchTab = searchPageType,
    forumType = searchTabType,
    needSuperTopic = 0,
    sugSearchId = requestId,
    sugSearchFrom = "post_super_topic",
    songId = 0L,
    effectList = "",
    traceId = traceId
)
