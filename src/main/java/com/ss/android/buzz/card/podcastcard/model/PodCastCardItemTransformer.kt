/*
 * Registered as a JigsawTransformer service, it turns source data of type 104 into a
 * PodCastCardItem. It extracts the article, builds the card from that article's ids, impression
 * id, aggregate type and hot time, then binds the article to the card.
 */
package com.ss.android.buzz.card.podcastcard.model

import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(
    value = JigsawTransformer::class
)
class PodCastCardItemTransformer: Transformer {
    override fun getType() = 104

    override fun transform(source: Any, extras: Map<String, Any>): PodCastCardItem? {
        // Returns null when no article can be extracted, so no card is produced.
        val cacheArticle: ArticleModel = source.extractArticle() ?: return null
        // The article's aggrType becomes the card's cellType, and imprId is converted to a string.
        val card = PodCastCardItem(
            cacheArticle.groupId,
            cacheArticle.itemId,
            cacheArticle.imprId.toString(),
            cacheArticle.aggrType,
            cacheArticle.hotTime
        )
        card.bindArticle(cacheArticle)
        return card
    }
}
