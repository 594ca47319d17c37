/*
 * Answers local topic lookups from TopicCache by topic id alone. Other query fields and the
 * provider context are ignored.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.TopicCache
import com.google.gson.JsonObject
import com.ss.android.dataprovider.fetcher.LocalFetcher

/**
 * 从话题缓存读取数据.
 */
internal class MemoryLocalFetcher : LocalFetcher<TopicQueryParams, JsonObject, TopicDataProvider> {
    private val name: String = "MemoryLocalFetcher"

    override fun fetch(key: TopicQueryParams, context: TopicDataProvider): JsonObject? {
        // Null both when the cache check is off and when nothing is stored for the id.
        return TopicCache.getCachedTopic(key.topicId)
    }
}
