/*
 * Turns raw feed entries into a TrendsTopCardModel for the top trends card. isSourceMatch accepts
 * a Gson JsonObject or a protobuf Item only when its hot-word list has at least three entries.
 * transform then maps the JsonObject through Gson, or the Item through
 * FeedCardFactory.hotWordsToCard.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import com.bytedance.i18n.android.jigsaw.engine.transformer.api.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.api.TransformerBase
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel
import com.bytedance.i18n.business.trends.feed.cardfactory.FeedCardFactory
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

@ServiceBinding(value = JigsawTransformer::class)
class TrendsTopCardTransformer :
    TransformerBase {
    override fun getTypeId(): Int {
        return 404
    }

    override fun getVersion(): Int {
        return 2
    }

    /**
     * Example: a JsonObject with no "items" key, or with a 2-entry array, falls through to false;
     * 3 or more entries return true. Sources of other types are left to the base class.
     */
    override fun isSourceMatch(source: Any): Boolean {
        when (source) {
            is JsonObject -> {
                val itemsArray: JsonArray? = source.getAsJsonArray("items")
                if (itemsArray != null) {
                    if(itemsArray.size() >= 3)
                        return true
                }
            }
            is Item -> {
                val items = source.hotwords.items
                if (items != null) {
                    if (items.size >= 3)
                        return true
                }
            }
            else -> {
                return super.isSourceMatch(source)
            }
        }
        return false
    }

    /**
     * Delegates to transformToCard; a null result is passed on as is.
     */
    override fun transform(source: Any, extra: Map<String, Any>?): Any? {
        return transformToCard(source, extra)
    }

    fun transformToCard(source: Any, extra: Map<String, Any>?): TrendsTopCardModel? {
        // A JsonObject is parsed by Gson straight into the model, and an Item is built from its
        // hotwords with a null second argument. Any other source gives null.
        return when (source) {
            is JsonObject -> GsonProvider.getGson().fromJson(source, TrendsTopCardModel::class.java)
            is Item -> FeedCardFactory.hotWordsToCard(source.hotwords, null)
            else -> null
        }

    }
}
