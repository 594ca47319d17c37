/*
 * Registers a Jigsaw transformer that recognises recommended-user cards in either JSON or protobuf
 * form and converts them into RecommendUserItem. accepts decides whether a source qualifies by
 * checking its items list. transform then sends the same source through convert, which uses Gson
 * for JSON and RecUserConverter for protobuf.
 */
package com.ss.android.buzz.recommenduser.transformer

import com.bytedance.i18n.android.jigsaw.engine.transformer.core.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.core.Transformer
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.buzz.recommenduser.RecommendUserItem
import com.ss.android.utils.GsonProvider

@ServiceBinding(JigsawTransformer::class)
class RecUserTransformer : Transformer {
    override fun getPriority(): Int {
        return 50
    }

    /**
     * Under the loose check, any present items list is enough. Otherwise at least three users are
     * needed, so a source with two items is rejected. Sources of any other type are left to the
     * default accepts.
     */
    override fun accepts(source: Any): Boolean {
        when (source) {
            is JsonObject -> {
                val items = source.getAsJsonArray("items")
                val success = if (GlobalState.useLooseCheck) {
                    items != null
                } else {
                    items != null && items.size() >= 3
                }

                if (success) {
                    return true
                }
            }
            is Item -> {
                val items = source.rec_user.items
                val success = if (GlobalState.useLooseCheck) {
                    items != null
                } else {
                    items != null && items.size >= 3
                }
                if (success) {
                    return true
                }
            }
            else -> return super.accepts(source)
        }

        // Reached only when a JsonObject or Item fails its items check.
        return false
    }

    override fun transform(source: Any, other: MutableMap<String, Any>): Any? {
        return convert(source, other)
    }

    /**
     * Returns null for any source that is neither a JsonObject nor an Item.
     */
    fun convert(source: Any, other: MutableMap<String, Any>): RecommendUserItem? {
        return when (source) {
            is JsonObject -> {
                GsonProvider.getGson().fromJson<RecommendUserItem>(source, RecommendUserItem::class.java)
            }
            is Item -> {
                RecUserConverter.convert(source.rec_user, null)
            }
            else -> null
        }
    }

}
