/*
 * Registered as a Jigsaw transformer for type 40, it turns a feed story into an ImageCardModelV2.
 * It extracts the story's article and builds the card from the article's ids, impression id and
 * aggregation fields. It then binds the article to the new card.
 */
package com.ss.android.buzz.card.imagecardv2.model

import com.bytedance.i18n.android.feed.engine.util.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(JigsawTransformer::class)
class ImageCardModelTransformer : Transformer {
    override fun getType(): Int {
        return 40
    }

    override fun transform(story: Any, args: Map<String, Any>?): Any? {
        return toImageCardModel(story, args)
    }

    fun toImageCardModel(
        story: Any,
        args: Map<String, Any>?
    ): ImageCardModelV2? {
        // A story with no extractable article yields null rather than a card.
        val article = story.extractArticle()
        return article?.let {
            val cardModel = ImageCardModelV2(
                article.groupId,
                article.itemId,
                it.imprId.toString(),
                it.aggrType,
                it.hotTime
            )
            cardModel.bindArticle(it)
            cardModel
        }
    }
}
