package com.ss.android.uilib.tablayout.widget

import android.view.View
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Views built ahead of time on background threads, kept by their class until a card takes one,
 * and the counters of how well that works.
 */
object ViewCacheStats {

    /**
     * Preload and cache counters. A preload attempt, a failed one, a cache hit and miss, and a
     * cached view dropped unused.
     */
    open class Counters {
        val requestCount = AtomicInteger(0)
        val failCount = AtomicInteger(0)
        val hitCount = AtomicInteger(0)
        val missCount = AtomicInteger(0)
        val evictCount = AtomicInteger(0)

        val attempts: AtomicInteger get() = requestCount
        val startedCount: AtomicInteger get() = requestCount
        val failures: AtomicInteger get() = failCount
        val failedCount: AtomicInteger get() = failCount
        val errorCount: AtomicInteger get() = failCount
    }

    class Stats : Counters()

    val stats = Stats()
    val statistics: Stats get() = stats
    val counter: Stats get() = stats
    val counters: Stats get() = stats

    val instance: ViewCacheStats get() = this

    private val cache = ConcurrentHashMap<Class<*>, ConcurrentLinkedQueue<View>>()

    fun putView(type: Class<out View>, view: View) {
        cache.getOrPut(type) { ConcurrentLinkedQueue() }.add(view)
    }

    fun cacheView(type: Class<out View>, view: View) = putView(type, view)

    /**
     * Takes one cached view of this class out of the cache, or null when none is left.
     */
    fun <T : View> obtainView(type: Class<T>): T? = cache[type]?.poll()?.let { type.cast(it) }

    fun <T : View> getCachedView(type: Class<T>): T? = obtainView(type)

    fun <T : View> obtainCachedView(type: Class<T>): T? = obtainView(type)

    /**
     * Drops every cached view, e.g. after the UI language changed and their texts are stale; the
     * dropped ones are counted as evicted.
     */
    fun reset() {
        val types = cache.keys.toList()
        for (type in types) {
            cache.remove(type)?.let { stats.evictCount.addAndGet(it.size) }
        }
    }
}
