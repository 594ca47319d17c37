/*
 * Serves card type 51 with the same article-to-ImageCardModelV2 mapping as types 48 to 50.
 */
package com.ss.android.buzz.card.babe

import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
public class ImageCardTransformer51 : Transformer {
    override val cardType: Int
        get() = 51

    /**
     * Returns null for a source with no article model. Otherwise it returns a card built from the
     * article's ids and hot time and then bound to that article.
     */
    override fun createCard(source: Any, params: Map<String, Any>?): ImageCardModelV2? {
        val article = source.extractArticleModel()
        var card: ImageCardModelV2? = null
        if (null != article) {
            card = ImageCardModelV2(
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
