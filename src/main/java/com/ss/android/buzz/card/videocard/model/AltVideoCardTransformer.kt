/*
 * Turns a feed source into a video card model for list style 36. It pulls the article from the
 * source, builds the model from the article's ids, impression id, aggregation type and hot time,
 * and then binds the article to the model.
 */
package com.ss.android.buzz.card.videocard.model

import com.bytedance.i18n.android.feed.engine.util.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(JigsawTransformer::class)
class AltVideoCardTransformer : Transformer {
    override fun getListStyle(): Int {
        return 36
    }

    override fun transform(
        source: Any,
        map: Map<String, Any>?
    ): VideoCardModel? {
        // Returns null when no article can be extracted, so that source yields no card.
        return source.extractArticle()?.let {
            VideoCardModel(
                it.groupId,
                it.itemId,
                it.imprId.toString(),
                it.aggrType,
                it.hotTime
            ).apply {
                bindArticle(it)
            }
        }
    }
}
