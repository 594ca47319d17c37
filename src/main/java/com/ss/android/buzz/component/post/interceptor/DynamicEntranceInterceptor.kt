/*
 * Returns the engine result unchanged and, as a side effect, reports its feed cards to the
 * recorder service. Reporting happens only when the result's extend status is enabled and the
 * request category matches, so all other requests pass straight through.
 */
package com.ss.android.buzz.component.post.interceptor

import com.bytedance.i18n.android.feed.engine.model.FeedCard as FeedCard2
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.recorder.UgcRecorder
import com.ss.android.buzz.profile.data.DynamicEntranceModel

/**
 * category 为 "486" 时，把结果中的卡片上报给 UgcRecorder（displayType 为 10 的卡片除外）
 * */
class DynamicEntranceInterceptor(dynamicModel: DynamicEntranceModel) : JigsawTransformer {

    var dynamicModel: DynamicEntranceModel = dynamicModel

    override fun transform(
        queryContext: JigsawRequestConfig,
        key: CoreParamBundle,
        engineResult: CardDataStore
    ): CardDataStore {
        reportFeedEvents(key, engineResult)
        return engineResult
    }

    private fun reportFeedEvents(configs: CoreParamBundle, engineResult: CardDataStore) {
        // Both checks must pass before the recorder is started, so a disabled result or another
        // category triggers no recorder calls at all.
        if (engineResult.extendStatus.isEnabled && configs.coreParam.category == "486") {
            // Position counts every FeedCard2, including the skipped ones, but not other model
            // types. For example, cards with displayType 1, 10 and 2 are reported as 0 and 2.
            var position = 0
            ServiceFactory.getService(UgcRecorder::class.java).start()
            engineResult.cardModels.forEach { model ->
                val fc2 = model as? FeedCard2
                fc2?.let {
                    if (it.item.displayType != 10) {
                        ServiceFactory.getService(UgcRecorder::class.java)
                            .report(it.cardId, position, it.item.displayType)
                    }
                    position++
                }
            }
        }
    }
}
