/*
 * Converts a feed source into a TextCardModel for card type 47. It uses the extracted article's
 * group id, item id, impression id as a string, aggregation type and hot time, then binds the
 * article to the card.
 */
package com.ss.android.buzz.card.babe

import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
public class TextCardTransformer : Transformer {
    override val cardType: Int
        get() = 47

    override fun createCard(source: Any, params: Map<String, Any>?): TextCardModel? {
        val article = source.extractArticleModel()
        // Left null when extraction fails, so createCard returns null for sources without an
        // article.
        var card: TextCardModel? = null
        if (null != article) {
            card = TextCardModel(
                article.groupId,
                article.itemId,
                article.imprId.toString(),
                article.aggrType,
                article.hotTime
            )
            card.bindArticle(article)
        }
        return card
    }
}
