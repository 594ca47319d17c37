/*
 * Registers a JigsawTransformer for type 2 with the same flow as the no-image transformer but with
 * three-image models. It extracts the article, returns null if there is none, and picks the repost
 * model when repostArticle is set. Each card is bound to its article before it is returned.
 */
package com.ss.android.buzz.card.babe.articlecard

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.babe.articlecard.threeImage.BabeArticleThreeImageModel
import com.ss.android.buzz.card.babe.articlecard.threeImage.repost.RepostArticleThreeImageModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
class ArticleThreeImageTransformer : Transformer {
    override fun getType(): Int = 2

    override fun transform(source: Any, props: Map<String, Any>): Any? = buildCard(source, props)

}

private fun buildCard(
    source: Any,
    map: Map<String, Any>
): FeedCard? {
    // Returns null when the source yields no article.
    val article = source.extractArticle() ?: return null
    // A non-null repostArticle selects RepostArticleThreeImageModel. Otherwise
    // BabeArticleThreeImageModel is built from the same five values.
    return if (article.repostArticle != null) {
        val card = RepostArticleThreeImageModel(
            article.groupId,
            article.itemId,
            article.imprId.toString(),
            article.aggrType,
            article.hotTime)
        // The card is bound to the full article after construction, so the returned card already
        // carries it.
        card.bindArticle(article)
        card
    } else {
        val card = BabeArticleThreeImageModel(
            article.groupId,
            article.itemId,
            article.imprId.toString(),
            article.aggrType,
            article.hotTime)

        card.bindArticle(article)
        card
    }
}
