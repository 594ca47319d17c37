package com.bytedance.i18n.android.feed.engine.interceptor.engine

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig

/**
 * A load-more that succeeded but brought no card ends the paging (the store says no more), so
 * the list stops asking for empty pages.
 */
class FeedEngineInterceptorB : JigsawTransformer {
    override fun transform(config: JigsawRequestConfig, param: CoreParamBundle, rawStore: CardDataStore): CardDataStore {
        val status = rawStore.extendStatus
        // statusCode holds the number of cards the page brought (see createEngineResult).
        if (!config.forceRefresh && status.isSuccess && (status.statusCode ?: 0) == 0) {
            status.finished = false
        }
        return rawStore
    }
}
