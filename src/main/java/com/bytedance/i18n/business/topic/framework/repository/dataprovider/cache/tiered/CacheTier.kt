/*
 * Abstract tier of a chained JSON cache keyed by a Long id, where subclasses supply only read and
 * write and each tier may link to a memoryTier and a diskTier. get reads this tier; on a hit it
 * copies the value into this tier and up the memoryTier chain, checks this tier's expiry and sends
 * a cache-hit event. On a miss or an expired hit, get recurses into diskTier. put writes here and
 * then along both chains, so every linked tier stores the value.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered

import com.bytedance.i18n.business.topic.framework.statistics.TdLauncherOptimizedEvent
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.ss.android.article.ugc.util.throttle.RequestThrottle
import com.ss.android.buzz.event.send

import java.util.concurrent.TimeUnit

abstract class CacheTier {
    var memoryTier: CacheTier? = null
    var diskTier: CacheTier? = null

    abstract fun read(id: Long): JsonObject?

    abstract fun write(id: Long, result: JsonObject)

    private fun createExpiringStore(): RequestThrottle<Long> {
        val expireMinutes = ServiceFactory.get(TopicCallbackRegistry::class.java).getCallback().launcherOptimizedExpireTime
        val timeUnit = TimeUnit.MINUTES
        return RequestThrottle(expireMinutes, timeUnit)
    }

    /**
     * Lazy, so the expiry setting is read only on the first isExpired call, and each tier instance
     * keeps its own expiry record.
     */
    private val expiringStore by lazy { createExpiringStore() }

    /**
     * The window is launcherOptimizedExpireTime minutes, read from settings when the tier's store
     * is first used.
     */
    open fun isExpired(id: Long): Boolean {
        return expiringStore.shouldFetch(id)
    }

    // A hit is copied up through memoryTier; a miss or an expired hit falls through to diskTier.
    fun get(id: Long): JsonObject? {
        var cached = read(id)
        if (cached != null) {
            // The hit is rewritten into this tier and every tier up the memoryTier chain before
            // expiry is checked, so even an expired hit is copied upward.
            putIntoMemoryTier(id, cached)
            val isExpired = isExpired(id)
            val source: String
            // Expiry is checked before tier type, so any expired hit reports "expire".
            if (isExpired) {
                source = "expire"
            } else if (this is DiskCache) {
                source = "disk"
            } else if (this is MemoryCache) {
                source = "memory"
            } else {
                source = ""
            }
            send(TdLauncherOptimizedEvent("api_reuse", hitCache = true, cacheType = source))
            // Dropping an expired hit makes it fall through to diskTier below, as a miss would.
            if (isExpired) {
                cached = null
            }
            if (cached != null) {
                return cached
            }
        }
        // With no diskTier, a miss or expired hit ends as null.
        val cacheTier = this.diskTier
        if (cacheTier != null) {
            return cacheTier.get(id)
        }
        return null
    }

    /**
     * Each tier in the memoryTier chain writes the value once, then passes it to its own
     * memoryTier.
     */
    private fun putIntoMemoryTier(id: Long, result: JsonObject) {
        write(id, result)
        val cacheTier = this.memoryTier
        if (cacheTier != null) {
            cacheTier.putIntoMemoryTier(id, result)
        }
    }

    private fun putIntoDiskTier(id: Long, result: JsonObject) {
        write(id, result)
        val cacheTier = this.diskTier
        if (cacheTier != null) {
            cacheTier.putIntoDiskTier(id, result)
        }
    }

    /**
     * The value goes in both directions: up the memoryTier chain and down the diskTier chain,
     * starting from this tier.
     */
    fun put(id: Long, result: JsonObject) {
        write(id, result)
        val cacheTier = this.memoryTier
        if (cacheTier != null) {
            cacheTier.putIntoMemoryTier(id, result)
        }
        val cacheTier2 = this.diskTier
        if (cacheTier2 != null) {
            cacheTier2.putIntoDiskTier(id, result)
        }
    }
}
