/*
 * Registers a JigsawTransformer for type 3 that also delegates to createCard, so types 1 and 3
 * yield the same card for the same source. It returns null when no article is extracted.
 */
package com.ss.android.buzz.card.babe.articlecard

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.card.babe.articlecard.factory.createCard

@ServiceBinding(value = JigsawTransformer::class)
class ArticleCardTransformerType3 : Transformer {
    override fun getType(): Int = 3

    override fun transform(source: Any, props: Map<String, Any>): Any? = buildCard(source, props)

}

/**
 * Kept private to this file, so it does not clash with the same-named buildCard in the other
 * transformer files.
 */
private fun buildCard(
    source: Any,
    map: Map<String, Any>
): FeedCard? {
    return createCard(source)
}
