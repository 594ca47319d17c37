package com.bytedance.i18n.business.topic.framework.model

/**
 * One topic info request: the topic id and the extra query parameters sent with it.
 */
data class TopicQueryParams(val topicId: Long, val extraParams: List<Pair<String, String>>?)
