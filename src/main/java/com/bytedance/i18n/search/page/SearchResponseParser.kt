/*
 * Turns search API JSON strings into the app's search models with Gson. Each public method parses
 * one response shape, reads paging and id fields from its data object and builds its lists through
 * the private helpers. parseItem picks a model class from the type and rec_type codes, and
 * parseTab wraps a named array of such items into a section. parseTypedItem picks a feed result
 * class. The key and code fields at the end hold the member names and numbers these lookups use,
 * and no other state is kept between calls.
 */
package com.bytedance.i18n.search.page

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.bytedance.i18n.search.model.SearchBaseItem
import com.bytedance.i18n.search.model.SearchBuzzResponse
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchItemList
import com.bytedance.i18n.search.model.SearchSection
import com.bytedance.i18n.search.model.SearchStringItem
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.model.SearchTabsResponse
import com.bytedance.i18n.search.model.SearchTextItem
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.model.SearchUserResponse
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.model.SuggestionResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.model.BuzzCell
import com.ss.android.buzz.model.BuzzSearchTab
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider

class SearchResponseParser {
    /**
     * Passed to CardTransformHelper.transform in parseBuzzResponse as part of the label for each
     * transformed item.
     */
    val actionName = "BuzzSearchParseActionImpl"

    /**
     * type and rec_type must both be present as numbers, because a missing one makes the unboxing
     * throw. Callers that wrap this call in try then skip the item. Example: type 1 with rec_type
     * 2 gives a SearchTextItem, type 1 with any other rec_type gives a SearchStringItem, and type
     * 4 gives null.
     */
    private fun parseItem(json: JsonObject): SearchItem? {
        val type = json.getAsJsonPrimitive(typeKey).asInt
        val recType = json.getAsJsonPrimitive(recTypeKey).asInt
        val item = when (type) {
            typeOne -> {
                if (recType == recTypeTwo) {
                    GsonProvider.get().fromJson(json, SearchTextItem::class.java)
                } else {
                    GsonProvider.get().fromJson(json, SearchStringItem::class.java)
                }
            }
            typeTwo -> {
                GsonProvider.get().fromJson(json, SearchSugData::class.java)
            }
            typeThree -> {
                GsonProvider.get().fromJson(json, SearchTopicItem::class.java)
            }
            else -> null
        }
        return item
    }

    private fun parseTab(json: JsonObject): SearchSection {
        val title = json.getAsJsonPrimitive(nameKey).asString ?: ""
        val jsonArray = json.getAsJsonArray(dataKey)
        val list = mutableListOf<SearchItem>()
        // Elements that are not objects are ignored, and an element whose parse throws is dropped,
        // so one bad entry does not lose the rest of the section.
        jsonArray?.forEach {
            if (it is JsonObject) {
                val parsed = try {
                    parseItem(it)
                } catch (exception: Exception) {
                    null
                }
                parsed?.let { item -> list.add(item) }
            }
        }
        return SearchSection(title, list)
    }

    /**
     * A null object or a missing type falls to 0 and yields null. Only the codes 1, 2 and 422 map
     * to a class.
     */
    private fun parseTypedItem(json: JsonObject?): SearchBaseItem? {
        val type = json?.getAsJsonPrimitive(typeKey)?.asInt ?: 0
        return when (type) {
            1 -> GsonProvider.get().fromJson(json, SearchTopicResponse::class.java)
            2 -> GsonProvider.get().fromJson(json, SearchUserResponse::class.java)
            422 -> GsonProvider.get().fromJson(json, SearchBuzzResponse::class.java)
            else -> null
        }
    }

    /**
     * Reads data.history as a list of sections. offset and hasMore stay null when data or those
     * members are absent.
     */
    fun parseSuggestions(json: String): SuggestionResponse {
        val jsonObject = JsonParser().parse(json).asJsonObject
        val dataJson = jsonObject.getAsJsonObject(dataKey)
        val hasMore = dataJson?.getAsJsonPrimitive(hasMoreKey)?.asBoolean
        val offset = dataJson?.getAsJsonPrimitive(offsetKey)?.asLong
        val jsonArray = dataJson?.getAsJsonArray(historyKey)
        val list = mutableListOf<SearchSection>()
        jsonArray?.forEach {
            if (it is JsonObject) {
                list.add(parseTab(it))
            }
        }
        return SuggestionResponse(list).apply {
            this.offset = offset
            this.hasMore = hasMore
        }
    }

    /**
     * topic_grouping_list becomes sections and topic_list becomes a flat item list. Item parsing
     * here is not wrapped in try as it is in parseTab, so an exception from one topic_list entry
     * reaches the caller.
     */
    fun parseSearchPage(json: String): SearchTabsResponse {
        val jsonObject = JsonParser().parse(json).asJsonObject
        val dataJson = jsonObject.getAsJsonObject(dataKey)
        val hasMore = dataJson?.getAsJsonPrimitive(hasMoreKey)?.asBoolean
        val offset = dataJson?.getAsJsonPrimitive(offsetKey)?.asLong
        val tabs = dataJson?.getAsJsonArray(topicGroupingListKey)
        val jsonArray = dataJson?.getAsJsonArray(topicListKey)
        val topics = mutableListOf<SearchSection>()
        tabs?.forEach {
            if (it is JsonObject) {
                topics.add(parseTab(it))
            }
        }
        val items = mutableListOf<SearchItem>()
        jsonArray?.forEach {
            if (it is JsonObject) {
                val parsed = parseItem(it)
                parsed?.let { item -> items.add(item) }
            }
        }
        return SearchTabsResponse(topics, items).apply {
            this.offset = offset
            this.hasMore = hasMore
        }
    }

    /**
     * Each suggestion is stamped with the query word as source, sug_search_id as startTime and
     * impr_id as endTime, and both ids default to 0 when absent. Example: wordKey "cat" with
     * sug_search_id 7 gives every parsed item source "cat" and startTime 7.
     */
    fun parseWordSuggestions(json: String, wordKey: String): SugResponse {
        val jsonObject = JsonParser().parse(json).asJsonObject
        val message = jsonObject.getAsJsonPrimitive(messageKey)?.asString ?: ""
        val dataJson = jsonObject.getAsJsonObject(dataKey)
        val sugSearchId = dataJson?.getAsJsonPrimitive(sugSearchIdKey)?.asLong ?: 0L
        val imprId = dataJson?.getAsJsonPrimitive(imprIdKey)?.asLong ?: 0L
        val jsonArray = dataJson?.getAsJsonArray(sugsKey)
        val superTopic = dataJson?.getAsJsonObject(superTopicKey)
        val list = mutableListOf<SearchItem>()
        jsonArray?.forEach {
            if (it is JsonObject) {
                val parsed = try {
                    parseItem(it)?.also { item ->
                        item.source = wordKey
                        item.startTime = sugSearchId
                        item.endTime = imprId
                    }
                } catch (exception: Exception) {
                    null
                }
                parsed?.let { item -> list.add(item) }
            }
        }
        // The super topic goes through parseItem without the stamping and outside the try, so a
        // failure here reaches the caller.
        val parseItem = superTopic?.let { parseItem(it) }
        return SugResponse(message, sugSearchId, list, parseItem, imprId)
    }

    /**
     * The scalar fields are read before the try. Only failures while building tabs and items
     * become a SearchItemList carrying the error. Items whose type parseTypedItem does not know
     * are dropped.
     */
    fun parseFeedResponse(json: String): SearchItemList {
        val jsonObject = JsonParser().parse(json).asJsonObject
        val message = jsonObject.getAsJsonPrimitive(messageKey)?.asString
        val dataJson = jsonObject.getAsJsonObject(dataKey)
        val hasMore = dataJson?.getAsJsonPrimitive(hasMoreKey)?.asBoolean
        val offset = dataJson?.getAsJsonPrimitive(offsetKey)?.asInt
        val recImprId = dataJson?.getAsJsonPrimitive(recImprIdKey)?.asLong
        val queryId = dataJson?.getAsJsonPrimitive(queryIdKey)?.asLong
        val searchId = dataJson?.getAsJsonPrimitive(searchIdKey)?.asLong
        val jsonArray = dataJson?.getAsJsonArray(itemsKey)
        val tabs = dataJson?.getAsJsonArray(searchTabListKey)
        val redirectForumId = dataJson?.getAsJsonPrimitive(redirectForumIdKey)?.asLong
        val emptyText = dataJson?.getAsJsonPrimitive(emptyTextKey)?.asString
        return try {
            val tabList = mutableListOf<BuzzSearchTab>()
            tabs?.forEach {
                if (it is JsonObject) {
                    GsonProvider.get().fromJson(it, BuzzSearchTab::class.java)?.let { inner -> tabList.add(inner) }
                }
            }
            val items = mutableListOf<SearchBaseItem>()
            jsonArray?.forEach {
                if (it is JsonObject) {
                    val parseTypeItem = parseTypedItem(it)
                    parseTypeItem?.let { inner -> items.add(inner) }
                }
            }
            SearchItemList(items).apply {
                this.hasMore = hasMore
                this.offset = offset
                this.message = message
                this.emptyText = emptyText
                this.recImprId = recImprId
                this.queryId = queryId
                this.searchId = searchId
                this.redirectForumId = redirectForumId
                this.searchTabList = tabList
            }
        } catch (exception: Exception) {
            SearchItemList().apply {
                error = exception
            }
        }
    }

    /**
     * Returns an empty BuzzCell unless message is exactly "success". Each element of data.items is
     * passed to CardTransformHelper.transform, and the returned lists are flattened into one cell
     * list in response order.
     */
    fun parseBuzzResponse(json: JsonObject): BuzzCell {
        val message = json["message"].asString
        return if (message != "success") {
            BuzzCell()
        } else {
            val jsonData = json.getAsJsonObject("data")
            val jsonArray = jsonData.getAsJsonArray("items")

            // When data has no items array, the cells stay null.
            val cells = jsonArray?.flatMap {
                CardTransformHelper.transform(it.asJsonObject, null, "from $actionName")
            }?.toMutableList()

            BuzzCell(cells).apply {
                // Fields are assigned one at a time, so the order of the assignments decides how
                // much metadata survives a later throw. Missing numbers default to 0, hasMore to
                // false and emptyText to an empty string.
                try {
                    this.message = message
                    this.redirectForumId = jsonData.getAsJsonPrimitive("redirect_forum_id")?.asLong ?: 0L
                    this.hasMore = jsonData.getAsJsonPrimitive("has_more")?.asBoolean ?: false
                    this.searchId = jsonData.getAsJsonPrimitive("search_id")?.asLong ?: 0L
                    val queryId = jsonData.getAsJsonPrimitive("query_id")?.asLong ?: 0L
                    val offset = jsonData.getAsJsonPrimitive("offset")?.asInt ?: 0
                    this.offset = offset
                    val emptyText = DimensionUtils.getJsonElement(jsonData, "empty_text")?.asString ?: ""
                    this.emptyText = emptyText
                    this.queryId = queryId

                    // Entries of the tab array that are not objects are skipped.
                    val tabs = jsonData.getAsJsonArray(searchTabListKey)
                    val list = mutableListOf<BuzzSearchTab>()
                    tabs?.forEach {
                        if (it is JsonObject) {
                            GsonProvider.get().fromJson(it, BuzzSearchTab::class.java)?.let { inner -> list.add(inner) }
                        }
                    }
                    this.searchTabList = list
                } catch (exception: Exception) {
                    // Fields read before the failure are kept
                }
            }
        }
    }

    /**
     * Member names the parsers look up. Several methods share each one, so renaming a key changes
     * every response that reads it.
     */
    val dataKey = "data"
    val imprIdKey = "impr_id"
    val sugSearchIdKey = "sug_search_id"
    val sugsKey = "sugs"
    val superTopicKey = "super_topic"
    val typeKey = "type"
    val recTypeKey = "rec_type"
    val historyKey = "history"
    val topicGroupingListKey = "topic_grouping_list"
    val topicListKey = "topic_list"
    val hasMoreKey = "has_more"
    val offsetKey = "offset"
    val messageKey = "message"
    val recImprIdKey = "rec_impr_id"
    val queryIdKey = "query_id"
    val searchIdKey = "search_id"
    val itemsKey = "items"
    val searchTabListKey = "search_tab_list"
    val nameKey = "name"
    val redirectForumIdKey = "redirect_forum_id"
    val emptyTextKey = "empty_text"
    /**
     * Type codes matched in parseItem. recTypeTwo selects SearchTextItem when the type is typeOne.
     */
    val typeOne = 1
    val typeTwo = 2
    val typeThree = 3
    val recTypeOne = 1
    val recTypeTwo = 2
    val recTypeThree = 3
}
