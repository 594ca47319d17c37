package com.bytedance.i18n.android.feed.engine.interceptor.dataprovider

import android.os.SystemClock
import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * Collects the request's figures for its refresh result event: how long fetching and
 * transforming took, how many cards the page brought and whether it came from the cache.
 */
class FeedStatsInterceptor : JigsawFetchInterceptor {
    override fun onRequest(key: Any?, config: BaseRequestConfig) {
        (config as? JigsawRequestConfig)?.collectData?.put("fetch_start", SystemClock.elapsedRealtime())
    }

    override fun onResult(key: Any?, config: BaseRequestConfig, result: DataResult<*>) {
        val collectData = (config as? JigsawRequestConfig)?.collectData ?: return
        val start = collectData["fetch_start"] as? Long
        if (start != null) {
            collectData["fetch_duration"] = SystemClock.elapsedRealtime() - start
        }
        collectData["stream_count"] = (result.response as? JigsawStreamModel<*>)?.data?.streamItems?.size ?: 0
        collectData["from_cache"] = if (result.isFromCache) 1 else 0
    }
}
