/*
 * Fetches feed card data through a data provider and hands the assembled result to a callback on
 * the main thread, with a preload path that lets a later start reuse a query already made. start
 * and restart build a request config and a stream key, query the provider, assemble the result and
 * pass it to handleEngineResult. A preloading start records its key in the companion and parks its
 * result in a channel. A later non-preload start with the same feed type and category skips the
 * query and takes that result through reportLatestResult. The companion state is shared by every
 * engine instance.
 */
package com.bytedance.i18n.android.jigsaw.engine

import android.os.Looper
import com.bytedance.i18n.android.jigsaw.engine.assembly.assembleStreamEngineResult
import com.bytedance.i18n.android.jigsaw.engine.assembly.getBottomHotTime
import com.bytedance.i18n.android.jigsaw.engine.assembly.getQueryStrategy
import com.bytedance.i18n.android.jigsaw.engine.assembly.getRefreshType
import com.bytedance.i18n.android.jigsaw.engine.assembly.getTopHotTime
import com.bytedance.i18n.android.jigsaw.engine.assembly.handleEngineResult
import com.bytedance.i18n.android.jigsaw.engine.assembly.isCacheEligible
import com.bytedance.i18n.android.jigsaw.engine.assembly.sendRefreshResultEvent
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.metrics.IdGenerator
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.buzz.FeedCacheKeyBuilder
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.dataprovider.provider.DataProvider
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * 负责与 data provider 的交互、请求配置提供
 * 并且返回给调用者数据 data-model
 */
class DefaultStreamEngine private constructor(b: EngineBuilder) : JigsawEngineHandler {
    /**
     * The last preload key and the channel are shared by all instances. The channel is a default
     * rendezvous channel, so a preloaded result passes only when a sender and a receiver meet.
     */
    companion object {
        private var lastPreloadKey: CoreParamBundle? = null
        private val engineResults = Channel<CardDataStore>()

        fun getPreloadKey(): CoreParamBundle? {
            return lastPreloadKey
        }

        /**
         * Joins feed type and category with a fixed suffix: a feed type of A and a category of B
         * give "A#B#general". Locale and times are left out.
         */
        private fun buildFeedKey(coreParam: JigsawCoreEngineParam): String {
            val builder = java.lang.StringBuilder()
            builder.append(coreParam.feedType)
            builder.append("#")
            builder.append(coreParam.category)
            builder.append("#")
            builder.append("general")
            return builder.toString()
        }

        /**
         * True only when a preload key is recorded and its feed key equals this key's. A preload
         * therefore matches a later start even when its locale or top and bottom times differ.
         */
        private fun matchesStreamKey(key: CoreParamBundle): Boolean {
            return lastPreloadKey != null
                && DefaultStreamEngine.buildFeedKey(DefaultStreamEngine.lastPreloadKey!!.coreParam) == DefaultStreamEngine.buildFeedKey(key.coreParam)
        }
    }

    private lateinit var dataProvider: DataProvider<CoreParamBundle, Any, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig>
    private lateinit var coroutineContext: CoroutineContext
    private var listeners: List<JigsawTransformer>? = null
    /**
     * Counts start and restart calls on this instance. Only the value 1 marks a first load, and
     * getStatus reports this count.
     */
    private var queryCount = 0

    init {
        dataProvider = b.dataProvider
        coroutineContext = b.coroutineContext
        listeners = b.listeners
    }

    override fun getStatus(): Int {
        return queryCount
    }

    /**
     * 构建请求配置
     */
    private fun buildQueryContext(coreParam: JigsawCoreEngineParam, forceRefresh: Boolean, isFirstLoad: Boolean): JigsawRequestConfig {
        // useLocalCache is off for stream API params. enabled needs openPersist plus either a
        // forced refresh or cache eligibility. So start, which always forces, depends only on
        // openPersist, while restart also needs isCacheEligible.
        val config = JigsawRequestConfig(
            forceRefresh = forceRefresh,
            useLocalCache = !coreParam.isStreamApi(),
            extraQueryParams = linkedMapOf("category" to coreParam.category),
            requestStrategy = getQueryStrategy(coreParam, isFirstLoad),
            enabled = coreParam.openPersist && (
                forceRefresh || isCacheEligible(coreParam.category, coreParam.feedType))
        )
        return config
    }

    /**
     * 构建请求 Stream Key
     */
    private fun buildStreamKey(
        coreParam: JigsawCoreEngineParam, isRefresh: Boolean,
        lastEngineResult: CardDataStore?
    ): CoreParamBundle {
        val topTime: Long
        val bottomTime: Long
        // With a previous result, the key pages from its cards. A refresh with hot-launch
        // timestamps uses the top time, a load-more uses the bottom time, and any other refresh
        // sends both as 0.
        if (lastEngineResult != null) {
            if (isRefresh && coreParam.useTimeStampHotLaunch) {
                topTime = getTopHotTime(lastEngineResult.cardModels)
                bottomTime = 0L
            } else if (!isRefresh) {
                bottomTime = getBottomHotTime(lastEngineResult.cardModels)
                topTime = 0L
            } else {
                bottomTime = 0L
                topTime = 0L
            }
        } else {
            // Without a previous result, a cold launch may reuse the top time saved under this
            // feed's cache key. A missing entry throws and is caught at once, so a missing value
            // and any read failure both give 0.
            topTime = if (coreParam.useTimeStampColdLaunch) {
                try {
                    val tmp = FeedPreferenceStore.feedTopHotTimes.value[FeedCacheKeyBuilder.buildCacheKey(coreParam)]
                    tmp?.toLong() ?: throw RuntimeException("BuzzSPModel.feedTopTimes.value get feedKay empty")
                } catch (e: Exception) {
                    0L
                }
            } else 0L
            bottomTime = 0L
        }
        // The current translator locale becomes part of the key alongside both times.
        val translator = ServiceFactory.getService(Translator::class.java) as Translator
        return CoreParamBundle(coreParam, translator.locale, topTime, bottomTime)
    }

    override fun start(coreParam: JigsawCoreEngineParam, lastEngineResult: CardDataStore?, callback: JigsawCallback) {
        queryCount++
        val startMs = System.currentTimeMillis()
        val isPreLoad = coreParam.isPreLoad
        val isFirstLoad = queryCount == 1
        val globalQueryCount = IdGenerator.counter.getAndIncrement()
        val queryContext = buildQueryContext(
            coreParam, forceRefresh = true, isFirstLoad = isFirstLoad
        )
        val streamKey = buildStreamKey(coreParam, true, lastEngineResult)

        // 预加载：记录 stream key，供之后的 start 复用预加载结果
        if (isPreLoad) {
            // Recorded before the match check below. The !isPreLoad there stops a preload from
            // matching its own key. Only the last preload's key is kept, so an earlier preload's
            // result still waiting in the channel is dropped, and a start cannot take it.
            lastPreloadKey = streamKey
            // tryReceive never suspends. It takes a value only when an earlier preload's coroutine
            // is suspended in send, and taking it releases that coroutine.
            engineResults.tryReceive()
        }
        if (matchesStreamKey(streamKey) && !isPreLoad) {
            // Cleared first, so a later start with this feed key queries again instead of waiting
            // on the channel.
            lastPreloadKey = null
            reportLatestResult(
                queryContext, lastEngineResult, callback, coreParam, globalQueryCount, startMs
            )
            return
        }

        // The block's receiver is passed to assembleStreamEngineResult, together with the config,
        // key, previous result and listeners.
        dataProvider.query(streamKey, queryContext, coroutineContext) {
            val cardStore = assembleStreamEngineResult(
                this, queryContext, streamKey, lastEngineResult, coreParam, listeners)
            // A preload has no waiting caller, so its result goes to the channel through
            // reportResult rather than the callback. Its end time is read before send may suspend.
            if (isPreLoad) {
                reportResult(cardStore, queryContext, System.currentTimeMillis(), startMs,
                    lastEngineResult, coreParam, globalQueryCount)
            } else {
                // 切换主线程返回结果
                withContext(ThreadPools.mainDispatcher()) {
                    handleEngineResult(
                        cardStore, queryContext, lastEngineResult, callback, coreParam, globalQueryCount,
                        startMs, System.currentTimeMillis(), 0)
                }
            }
        }
    }

    override fun restart(coreParam: JigsawCoreEngineParam, lastEngineResult: CardDataStore?, callback: JigsawCallback) {
        queryCount++
        val startMs = System.currentTimeMillis()
        val queryContext = buildQueryContext(
            coreParam, forceRefresh = false, isFirstLoad = queryCount == 1
        )
        val globalQueryCount = IdGenerator.counter.getAndIncrement()
        val streamKey = buildStreamKey(coreParam, false, lastEngineResult)
        // restart never checks the preload key and always queries. It runs with forceRefresh off
        // and a key paged by the bottom time when a previous result exists.
        dataProvider.query(streamKey, queryContext, coroutineContext) {
            val cardStore = assembleStreamEngineResult(
                this, queryContext, streamKey, lastEngineResult, coreParam, listeners)
            withContext(ThreadPools.mainDispatcher()) {
                handleEngineResult(
                    cardStore, queryContext, lastEngineResult, callback, coreParam, globalQueryCount,
                    startMs, System.currentTimeMillis(), 0)
            }
        }
    }

    override fun stop() {
    }

    /**
     * Report the preloaded result of [start]
     */
    private fun reportLatestResult(
        queryContext: JigsawRequestConfig, lastEngineResult: CardDataStore?,
        callback: JigsawCallback, coreParam: JigsawCoreEngineParam, queryCount: Int, startMs: Long
    ) {
        // A value is here only if the preload's coroutine is already suspended in send. The last
        // handleEngineResult argument is 1 for a result that was ready, 2 for one that was
        // awaited, and 0 for a fresh query.
        val cardStore = engineResults.tryReceive().getOrNull()
        if (cardStore != null) {
            val endTime = System.currentTimeMillis()
            // On the main thread the callback runs now; otherwise it is launched on the main
            // dispatcher. endTime is taken before that hop either way.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                handleEngineResult(
                    cardStore, queryContext, lastEngineResult, callback, coreParam, queryCount,
                    startMs, endTime, 1)
            } else {
                CoroutineScope(
                    coroutineContext + ThreadPools.mainDispatcher()
                ).launch {
                    handleEngineResult(
                        cardStore, queryContext, lastEngineResult, callback, coreParam, queryCount,
                        startMs, endTime, 1)
                }
            }
        } else {
            // No result is ready yet, so a main-dispatcher coroutine suspends on receive until the
            // preload sends. Its end time is read only when the result arrives.
            CoroutineScope(
                coroutineContext + ThreadPools.mainDispatcher()
            ).launch {
                engineResults.receive()?.run {
                    handleEngineResult(
                        this, queryContext, lastEngineResult, callback, coreParam, queryCount,
                        startMs, System.currentTimeMillis(), 2)
                }
            }
        }
    }

    suspend fun reportResult(
        result: CardDataStore, queryContext: JigsawRequestConfig, endTime: Long, startTime: Long,
        lastEngineResult: CardDataStore?, coreParam: JigsawCoreEngineParam, queryCount: Int,
    ) {
        // Suspends until reportLatestResult polls or receives this result, or a later preload drops
        // it. The duration and refresh event below are therefore sent only after that.
        engineResults.send(result)
        // duration spans from the preload's start to the end of its query, not to the moment a
        // start took the result.
        queryContext.collectData["duration"] = endTime - startTime
        // refreshType comes from the previous cards and forceRefresh, which start always sets to
        // true.
        val refreshType = getRefreshType(
            lastEngineResult?.cardModels, queryContext.forceRefresh)
        val feedCount = result.cardModels.size
        sendRefreshResultEvent(
            result, queryContext, coreParam.category, coreParam.vishnuLoad, refreshType,
            queryCount, feedCount, 0, coreParam.isPreLoad, coreParam.feedType
        )
    }

    /**
     * dataProvider and coroutineContext are lateinit and must be set before build. The engine's
     * init reads them, and reading an unset one throws UninitializedPropertyAccessException.
     * listeners may stay null.
     */
    class EngineBuilder {
        lateinit var dataProvider:
            DataProvider<CoreParamBundle, Any, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig>

        lateinit var coroutineContext: CoroutineContext
        var listeners: List<JigsawTransformer>? = null

        fun build(): DefaultStreamEngine {
            return DefaultStreamEngine(this)
        }
    }
}
