package com.bytedance.i18n.search.main.result.feed.component.card

import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinCardData
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinItem
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinStarModel
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinUserCardData
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.SearchPersonModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.cell.TopicCardCell
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.SearchTopicModel
import com.bytedance.i18n.search.model.SearchBuzzResponse
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.model.SearchUserResponse
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

/**
 * The general search's topic and user items ({"type": 1 or 2, "data": ...}, as
 * SearchResponseParser reads them for the second-level pages) carry no cell type or list style:
 * they become the search feed's topic and person cards. An Aladdin item (type 3: a topic with its
 * related users and videos) becomes the film card, one naming a user (a star: user_info) the
 * star card; a correction of the query (type 422) the correction card.
 */
@ServiceBinding(value = JigsawTransformer::class)
class SearchResultCardTransformer : JigsawTransformer {
    override fun getKey(): String = JigsawTransformer.buildKey(0, 0)

    override fun verifySource(source: Any?): Boolean =
        source is JsonObject && source.getAsJsonPrimitive("type")?.asInt in listOf(TYPE_TOPIC, TYPE_USER, TYPE_ALADDIN, TYPE_CORRECTION)

    override fun transform(source: Any?, props: MutableMap<String, Any>?): Any? {
        val json = source as JsonObject
        return when (json.getAsJsonPrimitive("type").asInt) {
            TYPE_TOPIC -> GsonProvider.get().fromJson(json, SearchTopicResponse::class.java)
                .takeIf { it.data != null }?.let { SearchTopicModel(it) }
            TYPE_CORRECTION -> TopicCardCell(GsonProvider.get().fromJson(json, SearchBuzzResponse::class.java).data)
                .apply {
                    groupId = json.getAsJsonPrimitive("search_id")?.asLong ?: 0L
                    impr_Id = json.getAsJsonPrimitive("impr_id")?.asString ?: "0"
                }
            TYPE_ALADDIN -> if (json.getAsJsonObject("data")?.has("user_info") == true) {
                AladdinStarModel(GsonProvider.get().fromJson(json.get("data"), AladdinUserCardData::class.java))
            } else {
                AladdinItem(GsonProvider.get().fromJson(json.get("data"), AladdinCardData::class.java))
            }
            else -> GsonProvider.get().fromJson(json, SearchUserResponse::class.java)
                .takeIf { it.data != null }?.let { SearchPersonModel(it) }
        }
    }

    companion object {
        const val TYPE_TOPIC = 1
        const val TYPE_USER = 2
        const val TYPE_ALADDIN = 3
        const val TYPE_CORRECTION = 422
    }
}
