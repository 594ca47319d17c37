/*
 * Registers a JigsawTransformer for type 0 that extracts an article from the source. It builds a
 * repost or a plain no-image card model depending on whether the article has a repostArticle, then
 * binds the article into that card. When no article can be extracted, it returns null.
 */
package com.ss.android.buzz.card.babe.articlecard

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageModel
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardModel
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = JigsawTransformer::class)
class ArticleNoImageTransformer : Transformer {
    override fun getType(): Int = 0

    override fun transform(source: Any, props: Map<String, Any>): Any? = buildCard(source, props)

}

private fun buildCard(
    source: Any,
    map: Map<String, Any>
): FeedCard? {
    // A source without an extractable article gives null, so the engine receives no card for it.
    val article = source.extractArticle() ?: return null
    // Only the presence of repostArticle decides the model. Both branches pass the same five
    // constructor arguments, in the same order.
    return if (article.repostArticle != null) {
        val articleNoImageCard =
            BabeRepostArticleNoImageCardModel(
                article.groupId,
                article.itemId,
                article.imprId.toString(),
                article.aggrType,
                article.hotTime
            )
        // The constructor takes only ids, aggrType and hotTime. bindArticle attaches the article
        // before the card is returned.
        articleNoImageCard.bindArticle(article)
        articleNoImageCard
    } else {
        val articleNoImageCard = BabeArticleNoImageModel(
            article.groupId,
            article.itemId,
            article.imprId.toString(),
            article.aggrType,
            article.hotTime
        )
        articleNoImageCard.bindArticle(article)
        articleNoImageCard
    }
}
