package com.ss.android.buzz.card.babe.articlecard.factory

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.ss.android.buzz.card.babe.articlecard.rightimage.BabeArticleRightImageModel
import com.ss.android.buzz.util.extensions.bindArticle

/**
 * Shared by types 1 and 3. Returns null without an article or when repostArticle is set (the
 * repost right-image card is not in the build), and a plain right-image card otherwise.
 */
fun createCard(source: Any): FeedCard? {
    val article = source.extractArticle() ?: return null
    return if (article.repostArticle != null) {
        // The repost card (RepostArticleCardModel) is not in the build: no card.
        null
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
