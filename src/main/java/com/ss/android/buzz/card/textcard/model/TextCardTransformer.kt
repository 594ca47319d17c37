/*
 * Builds TextCardModel instances for card type 63 as a service registered under JigsawTransformer.
 * createCard extracts an article from the raw source, copies its ids into a new card and binds the
 * article to it, returning null when no article can be extracted.
 */
package com.ss.android.buzz.card.textcard.model

import com.bytedance.i18n.android.feed.engine.data.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(JigsawTransformer::class)
class TextCardTransformer : Transformer {
    override fun createCard(source: Any, map: Map<String, Any>?): TextCardModel? {
        val article = extractArticle(source)
        val textCardModel: TextCardModel?
        if (article != null) {
            textCardModel = TextCardModel(
                article.groupId,
                article.itemId,
                article.imprId.toString(),
                article.aggrType,
                article.hotTime
            )
            textCardModel.bindArticle(article)
        } else {
            textCardModel = null
        }
        return textCardModel
    }

    override val cardType: Int get() {
        return 63
    }
}
