/*
 * Inflates layouts in the background ahead of time and hands the finished views out on request.
 * startPreload submits a PreloadTask that gathers LayoutFeature items from every FeatureProvider
 * service. It turns card items and card factories into PreloadEntry actions and runs them in
 * ascending priority. Card actions call schedulePreload, which queues one async inflation per
 * requested copy into a per-layout deque in viewPool. getViewFromPool takes the oldest deferred
 * for a layout only if it has already completed, while preloadCounts tracks how many views a
 * layout is still expected to supply.
 */
package com.ss.android.buzz.inflate

import android.content.Context
import android.os.Build
import android.view.HeloInflaterManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.business.feature.api.CardFactoryItem
import com.bytedance.i18n.business.feature.api.FeatureProvider
import com.bytedance.i18n.business.feature.api.LayoutCardItem
import com.bytedance.i18n.business.feature.api.LayoutFeature
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.NamedThreadTask
import com.ss.android.network.threadpool.ThreadPool
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import java.util.Deque
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object LayoutPreloader {

    /**
     * Picks the multi-thread pool when HeloInflaterManager enables multi-thread inflation,
     * otherwise the default pool; each queued inflation uses the pool chosen at that moment.
     */
    fun getExecutor(): ThreadPool {
        return if(HeloInflaterManager.enableMultiThreadInflate()) ThreadPools.multiThreadPool() else ThreadPools.defaultPool()
    }

    /**
     * Maps a layout id to a FIFO of pending or finished inflations; enqueuePreload adds to the
     * tail and getViewFromPool removes from the head.
     */
    private val viewPool = ConcurrentHashMap<Int, Deque<Deferred<View?>>>()

    /**
     * Maps a layout id to the number of views still expected from the pool; PreloadTask sets it
     * from the card count and each hit lowers it. A layout with no entry or a count of 0 is never
     * looked up.
     */
    private val preloadCounts = ConcurrentHashMap<Int, Int>()

    val stats = ViewCacheStats.Stats()

    fun getCacheStats(): ViewCacheStats.Counters {
        return stats
    }

    fun startPreload(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Warm up the ViewConfiguration for this context before preloading
            ViewConfiguration.get(context)
            // The feature scan and scheduling run off the caller's thread through PreloadTask.
            NamedThreadTask.submit(PreloadTask(context))
        }
    }

    /**
     * Shared parent passed to inflate so root layout params resolve; the first inflation creates
     * it lazily, and with attachToRoot false no view is added to it.
     */
    private var preloadContainer: FrameLayout? = null

    private fun enqueuePreload(layoutId: Int, context: Context) {
        // viewPool and its queues are used from two threads at the same time
        var deque = viewPool[layoutId]
        if (deque == null) {
            deque = ConcurrentLinkedDeque<Deferred<View?>>()
            // putIfAbsent settles a race where two threads create a deque for the same id: the
            // loser adopts the winner's deque, so no queued inflation is lost.
            val old = viewPool.putIfAbsent(layoutId, deque)
            if (old != null) {
                deque = old
            }
        }

        // Inflation starts at once on the executor, and the Deferred is queued in call order, so
        // consumers take views first in, first out.
        deque.addLast(GlobalScope.async(getExecutor()) {
            try {
                stats.startedCount.incrementAndGet()
                val inflater = LayoutInflater.from(context)
                val startTime = System.currentTimeMillis()
                if (HeloInflaterManager.isEnableLog()) {
                    StringBuilder().append("doPreLoadLayoutView start ")
                    try {
                        LayoutNameResolver.resolve(inflater.context, layoutId)
                    } catch (e: Exception) {
                    }
                }
                val root = preloadContainer ?: FrameLayout(inflater.context)
                preloadContainer = root
                // A LogLayoutInflater inflates through doOriginInflate and any other inflater
                // falls back to plain inflate, both with attachToRoot false.
                if (inflater is HeloInflaterManager.LogLayoutInflater) {
                    val view = inflater.doOriginInflate(layoutId, root, false)
                    if (HeloInflaterManager.isEnableLog()) {
                        StringBuilder().append("doPreLoadLayoutView finished ").apply {
                            System.currentTimeMillis() - startTime
                        }
                        try {
                            LayoutNameResolver.resolve(inflater.context, layoutId)
                        } catch (e: Exception) {
                        }
                    }
                    return@async view
                } else {
                    val view = inflater.inflate(layoutId, root, false)
                    if (HeloInflaterManager.isEnableLog()) {
                        StringBuilder().append("[Attention Use Origin Inflater!]doPreLoadLayoutView finished ").apply {
                            System.currentTimeMillis() - startTime
                        }
                        try {
                            LayoutNameResolver.resolve(inflater.context, layoutId)
                        } catch (e: Exception) {
                        }
                    }
                    return@async view
                }
            } catch (ex: java.lang.Exception) {
                stats.errorCount.incrementAndGet()
                ErrorReporter.report(ex)
            }
            return@async null
        })
    }

    fun getViewFromPool(context: Context, layoutId: Int) : View? {
        var view: View? = null
        // Only layouts registered with a positive count are looked up; all others return null
        // without touching the stats.
        val preloadCount = preloadCounts[layoutId] ?: 0
        if (preloadCount > 0) {
            if (HeloInflaterManager.isEnableLog()) {
                StringBuilder().append("getViewFromPool ")
                try {
                    LayoutNameResolver.resolve(context, layoutId)
                } catch (e: Exception) {
                }
            }
            // Nothing here suspends, because getCompleted never waits, so runBlocking returns at
            // once with either a view or a miss.
            runBlocking {
                // An empty deque makes pool.first throw NoSuchElementException, caught below as a
                // silent miss. The head is removed only after getCompleted succeeds, so a null
                // result from a failed inflation is dropped without lowering preloadCounts.
                try {
                    // getCompleted() throws IllegalStateException while the layout is still being inflated
                    // (the inflation then stays queued for a later call)
                    view = viewPool[layoutId]?.let { pool -> pool.first.getCompleted().also { pool.removeFirst() } }
                    if (view != null) {
                        if (HeloInflaterManager.isEnableLog()) {
                            StringBuilder().append("[Hit cache] getViewFromPool hit ")
                            try {
                                LayoutNameResolver.resolve(context, layoutId)
                            } catch (e: Exception) {
                            }
                        }
                        // merge subtracts one from the stored count, so a count of 3 becomes 2
                        // after this hit.
                        preloadCounts.merge(layoutId, -1) { a, b -> a + b }
                    }
                } catch (e: NoSuchElementException) {
                } catch (e: IllegalStateException) {
                    if (HeloInflaterManager.isEnableLog()) {
                        StringBuilder().append("[Warning] [Miss cache]getViewFromPool hasn't finished for ")
                        try {
                            LayoutNameResolver.resolve(context, layoutId)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            // Hits and misses are recorded only for layouts whose count was positive.
            if (view != null) {
                stats.hitCount.incrementAndGet()
            } else {
                stats.missCount.incrementAndGet()
            }
        }
        return view
    }

    private fun schedulePreload(context: Context, layoutId: Int, cnt: Int) {
        if (HeloInflaterManager.isEnableLog()) {
            StringBuilder().append("boot preload add preload task: ")
            try {
                LayoutNameResolver.resolve(context, layoutId)
            } catch (e: Exception) {
            }
        }
        // Queues cnt independent inflations; a cnt of 0 or less queues none.
        for (i in 0 until cnt) {
            enqueuePreload(layoutId, context)
        }
    }

    private class PreloadTask(private val context: Context) : Runnable {
        override fun run() {
            // Inflation uses the application context, wrapped by HeloInflaterManager and given the
            // UI locale, not the caller's context.
            val ctx = context.applicationContext
            val inflateContext = HeloInflaterManager.wrapperContextWithCompatTheme(ctx)
            UiLanguageManager.applyLocale(inflateContext)
            val features: MutableList<PreloadEntry> = mutableListOf()
            // 获取所有的 feature
            val allFeatures = mutableListOf<LayoutFeature>()
            // constrainOnce allows a single pass over the services, so the features of all
            // providers are gathered before any is mapped.
            val provides = ServiceFactory.iterator (FeatureProvider::class.java).asSequence().constrainOnce()
            provides.forEach {
                allFeatures.addAll(it.getFeatures())
            }
            allFeatures.mapNotNull {
                when (it) {
                    is LayoutCardItem  -> {
                        // add card layout to map
                        preloadCounts[it.getCardLayoutId()] = it.getCardCount()
                        // schedule if need
                        if (it.getCardLayoutId() >= 0) {
                            // The entry is ordered by getLayoutId(), while its action inflates
                            // getCardLayoutId() getCardCount() times. A negative card layout id
                            // yields no entry, although its count has already been stored in
                            // preloadCounts.
                            PreloadEntry(it.getLayoutId()) {
                                schedulePreload(inflateContext, it.getCardLayoutId(), it.getCardCount())
                            }
                        } else null
                    }
                    is CardFactoryItem -> {
                        // Factory items supply their own preload action, which is run as given.
                        PreloadEntry(it.getLayoutId(), it.getPreloadAction())
                    }
                    else -> null
                }
            }.forEach {
                features.add(it)
            }
        // sortedBy is stable and ascending, so lower priorities run first and equal priorities
        // keep provider order. Actions run in turn on this task's thread, and card actions pass
        // their inflation to the executor.
        features.sortedBy { it.priority }.forEach {
            it.action.invoke()
        }
        }
    }

    /**
     * priority sets the order in which PreloadTask invokes action, once per entry.
     */
    class PreloadEntry(val priority: Int, val action: () -> Unit)
}
