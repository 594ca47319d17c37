package com.bytedance.i18n.android.feed.engine.impl

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.FetcherDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Serves the feed's raw stream by the request's strategy: "strategy_default_3" from the stored
 * stream only, "strategy_default_0" from the stored stream when there is one and else from the
 * server, any other from the server. A first page from the server that the request may persist
 * (its config enabled) is stored for the next start.
 */
class FeedDataProvider : FetcherDataProvider<CoreParamBundle, Any, JigsawRequestConfig>() {
    override fun query(
        key: CoreParamBundle,
        config: JigsawRequestConfig,
        coroutineContext: CoroutineContext,
        onResult: suspend DataResult<Any>.() -> Unit
    ) {
        CoroutineScope(coroutineContext).launch {
            val result = try {
                serve(key, config)
            } catch (e: Exception) {
                DataResult(DataResult.Status.FAILED, exception = e)
            }
            result.onResult()
        }
    }

    private fun serve(key: CoreParamBundle, config: JigsawRequestConfig): DataResult<Any> {
        when (config.requestStrategy) {
            "strategy_default_3" -> {
                val stored = localFetcher?.fetch(key, config)
                    ?: return DataResult(DataResult.Status.FAILED, exception = IllegalStateException("no stored stream"))
                return DataResult(DataResult.Status.SUCCESS, stored, isFromCache = true)
            }
            "strategy_default_0" -> {
                localFetcher?.fetch(key, config)?.let {
                    return DataResult(DataResult.Status.SUCCESS, it, isFromCache = true)
                }
            }
        }
        val remote = remoteFetcher ?: throw IllegalStateException("no remote fetcher")
        val raw = remote.fetch(key, config)
        if (config.enabled && config.forceRefresh) {
            (localFetcher as? LocalDataSource)?.save(key, raw)
        }
        return DataResult(DataResult.Status.SUCCESS, raw)
    }
}
