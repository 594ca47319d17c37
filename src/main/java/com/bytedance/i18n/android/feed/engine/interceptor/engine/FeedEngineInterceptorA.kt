package com.bytedance.i18n.android.feed.engine.interceptor.engine

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig

/**
 * After a refresh the list opens at its first card: that card takes the focus and every other
 * card gives it up.
 */
class FeedEngineInterceptorA : JigsawTransformer {
    override fun transform(config: JigsawRequestConfig, param: CoreParamBundle, rawStore: CardDataStore): CardDataStore {
        if (config.forceRefresh && rawStore.extendStatus.isSuccess) {
            rawStore.cardModels.forEachIndexed { index, card ->
                val focused = index == 0
                if (card.focus != focused) {
                    card.focus = focused
                }
            }
        }
        return rawStore
    }
}
