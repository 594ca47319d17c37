/*
 * Produces the card for type 55 and picks its model class from the extracted article and the
 * article it reposts. A reposted video gives a VideoCardModel, and a reposted article with list
 * style 55 gives a right-image article model. An article whose own list style is 2 gives a
 * three-image model, and anything else falls back to ImageCardModelV2. Each model is built from
 * the outer article's ids, not the repost's, and then bound to the outer article.
 */
package com.ss.android.buzz.card.babe

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.extensions.extractArticleModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageModel
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
public class MixedCardTransformer : Transformer {
    override val cardType: Int
        get() = 55

    override fun createCard(source: Any, params: Map<String, Any>?): FeedCard? {
        var card: FeedCard? = null
        source.extractArticleModel()?.let {
            // The card model depends on the reposted article's class and on the list style
            if(it.repostArticle?.articleClass == "Video") {
                card = VideoCardModel(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            } else if (it.repostArticle?.listStyle == 55) {
                card = BabeArticleRightImageModel(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            } else if (it.listStyle == 2) {
                card = BabeArticleThreeImageModel(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            } else {
                card = ImageCardModelV2(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            }

            card?.bindArticle(it)
        }

        return card
    }
}
