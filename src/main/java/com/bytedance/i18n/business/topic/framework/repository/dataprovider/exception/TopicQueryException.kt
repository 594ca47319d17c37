package com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception

/**
 * A failed topic query; errorCode tells the step that failed (see TopicTransformer and
 * TopicRemoteFetcher).
 */
class TopicQueryException(val errorCode: Int, message: String) : Exception(message)
