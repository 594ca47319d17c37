package com.bytedance.i18n.search.model

/**
 * The super-group picker's name for a topic suggestion; the topic is its data.
 */
typealias BuzzSearchForumSugItem = SearchTopicItem
