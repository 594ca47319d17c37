package com.bytedance.i18n.android.feed.engine.interceptor.engine

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig

/**
 * Once the server answers a refresh, the cards that a fallback (vishnu) load had put in the list
 * go: they are flagged for deletion and the assembly drops them.
 */
class FeedEngineInterceptorC : JigsawTransformer {
    override fun transform(config: JigsawRequestConfig, param: CoreParamBundle, rawStore: CardDataStore): CardDataStore {
        val status = rawStore.extendStatus
        if (config.forceRefresh && status.isSuccess && !status.isLoading && !param.coreParam.vishnuLoad) {
            rawStore.cardModels.forEach {
                if (it.isVishnuCacheCard) {
                    it.delete = true
                }
            }
        }
        return rawStore
    }
}
