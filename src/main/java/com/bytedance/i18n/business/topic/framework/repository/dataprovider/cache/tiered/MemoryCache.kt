/*
 * In-memory tier backed by an access-ordered map keyed by id, so each read refreshes an entry's
 * position in that order.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered

import com.google.gson.JsonObject
import com.ss.android.application.article.detail.newdetail.LRUCacheLinkedHashMap

class MemoryCache : CacheTier() {
    val map = LRUCacheLinkedHashMap<Long, JsonObject>(accessOrder = true)

    override fun read(id: Long): JsonObject? {
        return map.get(id)
    }

    override fun write(id: Long, result: JsonObject) {
        map.put(id, result)
    }
}
