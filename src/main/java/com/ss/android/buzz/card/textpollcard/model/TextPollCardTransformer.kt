/*
 * Turns a stream source into a text poll card: the extracted article supplies the card's group id,
 * item id, impression id as text, aggregation type and hot time, and is then bound to the new
 * card.
 */
package com.ss.android.buzz.card.textpollcard.model

import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

/**
 * The stream's text polls (list style 64) as TextPollCardModel; null when the item has no article.
 */
@ServiceBinding(value = JigsawTransformer::class)
class TextPollCardTransformer : Transformer {
    /**
     * Key the engine pairs with this transformer; equal to the card's own list style.
     */
    override val cardType: Int
        get() = TextPollCardModel.CARD_STYLE

    override fun createCard(source: Any, params: Map<String, Any>?): TextPollCardModel? {
        val article = source.extractArticleModel() ?: return null
        return TextPollCardModel(article.groupId, article.itemId, article.imprId.toString(), article.aggrType, article.hotTime)
            .also { it.bindArticle(article) }
    }
}
