package com.bytedance.i18n.android.jigsaw.engine.transformer.api

/**
 * An article card's transformer as the card types name it: cardType is the list style it serves
 * (the base transformer's type), createCard builds the card of one stream item, or null.
 */
interface Transformer : com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer {
    val cardType: Int

    fun createCard(source: Any, params: Map<String, Any>?): Any?

    override fun getType(): Int = cardType

    override fun transform(source: Any, props: Map<String, Any>?): Any? = createCard(source, props)
}
