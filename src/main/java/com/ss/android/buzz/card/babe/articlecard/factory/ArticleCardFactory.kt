/*
 * Builds the card shared by the type 1 and type 3 transformers. It extracts an article, creates a
 * repost or a plain right-image model depending on repostArticle, binds the article, and returns
 * the card.
 */
package com.ss.android.buzz.card.babe.articlecard.factory

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageModel
import com.ss.android.buzz.card.babe.articlecard.rightimage.repost.RepostArticleCardModel
import com.ss.android.buzz.util.extensions.bindArticle

fun createCard(source: Any): FeedCard? {
    // Returns null when the source holds no extractable article, and both transformers pass that
    // null through unchanged.
    val article = source.extractArticle() ?: return null
    // The repost branch is chosen only by a non-null repostArticle. Both models receive groupId,
    // itemId, imprId as a string, aggrType and hotTime.
    return if (article.repostArticle != null) {
        val rightImageRepostCard =
            RepostArticleCardModel(
                article.groupId,
                article.itemId,
                article.imprId.toString(),
                article.aggrType,
                article.hotTime
            )
        // bindArticle runs before the return, so callers never get an unbound card.
        rightImageRepostCard.bindArticle(article)
        rightImageRepostCard
    } else {
        val card = BabeArticleRightImageModel(
            article.groupId,
            article.itemId,
            article.imprId.toString(),
            article.aggrType,
            article.hotTime
        )
        card.bindArticle(article)
        card
    }
}
