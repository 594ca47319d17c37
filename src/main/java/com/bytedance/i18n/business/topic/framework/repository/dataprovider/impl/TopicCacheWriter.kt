/*
 * Hands each topic JSON to TopicCache, keyed by the query's topic id. write returns before the
 * cache holds the value, because cacheTopic launches the put.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.TopicCache
import com.google.gson.JsonObject
import com.ss.android.dataprovider.cache.CacheWriter

internal class TopicCacheWriter : CacheWriter<TopicQueryParams, JsonObject, TopicDataProvider> {
    override fun write(key: TopicQueryParams, context: TopicDataProvider, source: JsonObject) {
        TopicCache.cacheTopic(key.topicId, source)
    }
}
