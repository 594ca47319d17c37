package com.bytedance.i18n.android.jigsaw.engine.transformer.verify

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject

/**
 * Whether a stream item can be made into a card: a JSON item with its id (its own or its root
 * item's), or a protobuf item with its article.
 */
object Checks {
    fun verifySource(source: Any?): Boolean {
        return when (source) {
            is JsonObject -> hasId(source) || source.getAsJsonObject("root_item")?.let { hasId(it) } == true
            is Item -> source.article != null
            else -> false
        }
    }

    private fun hasId(json: JsonObject): Boolean {
        val id = json.get("id")?.takeIf { !it.isJsonNull } ?: json.get("group_id")
        return id != null && !id.isJsonNull
    }
}
