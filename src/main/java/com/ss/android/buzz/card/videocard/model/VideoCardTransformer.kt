/*
 * Turns a feed source into a video card model for list style 34. It builds the model from the
 * extracted article's ids, impression id, aggregation type and hot time, then binds the article to
 * it.
 */
package com.ss.android.buzz.card.videocard.model

import com.bytedance.i18n.android.feed.engine.util.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(JigsawTransformer::class)
class VideoCardTransformer : Transformer{
    override fun getListStyle(): Int {
        return 34
    }

    override fun transform(source: Any, map: Map<String, Any>?): VideoCardModel? {
        // Yields null when the source carries no article, so no card is produced.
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
