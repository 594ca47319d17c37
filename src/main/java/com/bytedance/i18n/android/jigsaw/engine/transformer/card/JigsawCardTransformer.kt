package com.bytedance.i18n.android.jigsaw.engine.transformer.card

/**
 * The card transformers' service type under the name the module cards use.
 */
typealias JigsawTransformer = com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer

/**
 * A module card's transformer: dataType is the stream item's cell type, cardType its list style;
 * its items are JSON objects or protobuf Items.
 */
interface JigsawCardTransformer : JigsawTransformer {
    fun getCardType(): Int

    fun getDataType(): Int

    override fun getKey(): String = JigsawTransformer.buildKey(getDataType(), getCardType())

    override fun verifySource(source: Any?): Boolean =
        source is com.google.gson.JsonObject || source is com.bytedance.i18n.helo.protobuf2.stream.Item
}
