package com.bytedance.i18n.android.jigsaw.engine.transformer.api

import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.google.gson.JsonObject
import com.bytedance.i18n.helo.protobuf2.stream.Item

/**
 * A transformer named by its cell type (typeId) and card version, the item's list style; an item
 * it serves is a JSON object or protobuf Item that isSourceMatch accepts.
 */
interface TransformerBase : JigsawTransformer {
    fun getTypeId(): Int

    fun getVersion(): Int

    fun isSourceMatch(source: Any): Boolean = source is JsonObject || source is Item

    override fun getKey(): String = JigsawTransformer.buildKey(getTypeId(), getVersion())

    override fun verifySource(source: Any?): Boolean = source != null && isSourceMatch(source)
}
