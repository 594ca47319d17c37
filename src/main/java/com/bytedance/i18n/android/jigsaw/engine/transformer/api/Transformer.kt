package com.bytedance.i18n.android.jigsaw.engine.transformer.api

/**
 * An article card's transformer as the card types name it: cardType is the list style it serves
 * (the base transformer's type), createCard builds the card of one stream item, or null. The video
 * cards give the style as getListStyle or type, and build the card in transform; a transformer
 * overrides one name of each pair, the others answer through it.
 */
interface Transformer : com.bytedance.i18n.android.jigsaw.engine.transformer.base.Transformer {
    val cardType: Int
        get() = getListStyle()

    fun getListStyle(): Int = type()

    fun type(): Int = cardType

    fun createCard(source: Any, params: Map<String, Any>?): Any? = transform(source, params)

    override fun getType(): Int = cardType

    override fun transform(source: Any, props: Map<String, Any>?): Any? = createCard(source, props)
}
