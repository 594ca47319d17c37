/*
 * Turns a feed source that holds an article into a breaking news model for list style 4.
 */
package com.ss.android.buzz.card.babe.breakingnews

import com.bytedance.i18n.android.feed.engine.article.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

/**
 * The breaking news card's list style (4, after the article styles 0-3): one card per article.
 */
@ServiceBinding(value = JigsawTransformer::class)
class BabeBreakingNewsCardTransformer : Transformer {
    override fun getType(): Int = 4

    override fun transform(source: Any, props: Map<String, Any>): Any? {
        // A source without an article gives null. The model takes the article's ids, its
        // impression id as a string and its aggrType as the cell type, and then has the article
        // bound.
        val article = source.extractArticle() ?: return null
        return BabeBreakingNewsCardModel(
            article.groupId, article.itemId, article.imprId.toString(), article.aggrType, article.hotTime
        ).apply { bindArticle(article) }
    }
}
