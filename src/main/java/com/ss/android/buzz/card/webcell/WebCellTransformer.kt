package com.ss.android.buzz.card.webcell

import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.utils.GsonProvider

/**
 * Builds a web cell from a stream item of its cell type (426, the type its view model stores it
 * under): the item's id, impression id, hot time and "Widget" object; a protobuf item's widget
 * card is read as its JSON would be.
 */
@ServiceBinding(value = JigsawTransformer::class)
class WebCellTransformer : JigsawTransformer {
    override fun getKey(): String = JigsawTransformer.buildKey(CELL_TYPE_WEB_CELL, 0)

    override fun verifySource(source: Any?): Boolean =
        (source is JsonObject && source.has("Widget")) || (source is Item && source.widget_card?.widget != null)

    override fun transform(source: Any?, props: MutableMap<String, Any>?): Any? {
        val json = when (source) {
            is JsonObject -> source
            is Item -> JsonObject().apply {
                val card = source.widget_card
                add("Widget", GsonProvider.getDefaultGson().toJsonTree(card.widget))
                card.impr_id?.let { addProperty("impr_id", it) }
                card.behot_time?.let { addProperty("behot_time", it) }
            }
            else -> return null
        }
        return GsonProvider.getDefaultGson().fromJson(json, WebCellModel::class.java)
    }

    companion object {
        const val CELL_TYPE_WEB_CELL = 426
    }
}
