/*
 * Serves topic JSON from a two-tier cache made of a memory tier and a disk tier. Reads come back
 * at once, but only when the topic entry service reports tab 3 enabled; otherwise a miss event is
 * sent and null is returned. Writes run in a coroutine on the network thread pool, under a shared
 * Job that cancelAll can cancel.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered.DiskCache
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered.MemoryCache
import com.bytedance.i18n.business.topic.framework.statistics.TdLauncherOptimizedEvent
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.ss.android.buzz.event.send
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object TopicCache {
    private val memoryCache = MemoryCache()
    private val diskCache = DiskCache()
    private val scope = Job()

    /**
     * 缓存顺序：MemoryTier => DiskTier
     */
    init {
        // The two tiers are linked both ways before any get or put can reach them.
        memoryCache.diskTier = diskCache
        diskCache.memoryTier = memoryCache
    }

    fun cancelAll() {
        getScope().cancel()
    }

    /**
     * Returns the shared Job while it is active. After it is cancelled, each call makes a fresh
     * Job that is not stored.
     */
    private fun getScope(): Job {
        return if (scope.isActive) {
            scope
        } else {
            Job()
        }
    }

    fun getCachedTopic(topicId: Long): JsonObject? {
        // With the check off, no memory read happens; this path is the only one here that sends
        // the event.
        return if (ServiceFactory.getService(TopicGeneralEntry::class.java).isTabEnabled(3)) {
            memoryCache.get(topicId)
        } else {
            TdLauncherOptimizedEvent("api_reuse", hitCache = false).send()
            null
        }
    }

    fun cacheTopic(topicId: Long, result: JsonObject) {
        // The put runs asynchronously, so a getCachedTopic made right after this returns may still
        // miss.
        CoroutineScope(getScope() + ThreadPools.getDispatcher()).launch {
            memoryCache.put(topicId, result)
        }
    }
}
