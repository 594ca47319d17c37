package com.bytedance.i18n.search.ugc.topic.item

/**
 * The query of a topic suggestion request (sug_word/search), in the order the request names them.
 */
open class SugSearchParams(
    val keyword: String,
    val searchTab: String,
    val forumType: Int,
    val needSuperTopic: Int,
    val sugSearchId: String,
    val sugSearchFrom: String,
    val songId: Long,
    val effectList: String,
    val traceId: String
)
