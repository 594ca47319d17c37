/*
 * Sends three kinds of topic requests to endpoints built from the configured host and API version:
 * a paged topic stream search, keyword suggestions and the super-topic tab list. The one shared
 * config object, network client and parser serve every call. Each method returns its response
 * object directly. No method lets an exception escape, because every failure is wrapped into the
 * returned response's error field. The suggestion call also sends a timing event once per call, on
 * success and on failure alike.
 */
package com.bytedance.i18n.search.ugc.topic

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.bytedance.i18n.search.model.SearchTabsResponse
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.page.SearchResponseParser
import com.bytedance.i18n.search.ugc.topic.item.SugSearchParams
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.model.SuperTopicListGroupDataResp
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONArray
import org.json.JSONObject

class TopicSearchApi {

    /**
     * Fetched once at construction, but getHost() and getApiVersion() are read again on every
     * request.
     */
    private val requestCtx: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    private val networkClient = NetworkClient.getInstance()
    private val searchResponseParser = SearchResponseParser()

    fun searchTopicStream(
        sugSearchFrom: String,
        searchTab: String,
        offset: Long,
        count: Int,
        forumType: Int,
        tabKey: String = "",
        songId: Long = 0,
        effectIds: String = "",
        usedForumIds: LongArray = longArrayOf()
    ): SearchTabsResponse {
        // Every query parameter is appended even when left at its default, so a default call still
        // sends tab_key as an empty value, song_id=0 and an empty effect_list.
        val url = Uri.parse(requestCtx.getHost() + "/api" + "/" + requestCtx.getApiVersion() + "/" + "search/topic/stream")
            .buildUpon()
            .appendQueryParameter("sug_search_from", sugSearchFrom)
            .appendQueryParameter("search_tab", searchTab)
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", count.toString())
            .appendQueryParameter("forum_type", forumType.toString())
            .appendQueryParameter("tab_key", tabKey)
            .appendQueryParameter("song_id", songId.toString())
            .appendQueryParameter("effect_list", effectIds)
            .toString()
        // The POST body is always a JSON object, and stays "{}" when no forum ids are given.
        val json = JSONObject()
        // The used_forum_ids key is present only when at least one id was passed; for example [3,
        // 7] becomes {"used_forum_ids":[3,7]}.
        if (usedForumIds.isNotEmpty()) {
            val array = JSONArray()
            usedForumIds.forEach {
                array.put(it)
            }
            json.put("used_forum_ids", array)
        }
        return try {
            val response = networkClient.post(url,
                json.toString(),
                null)
            searchResponseParser.parseSearchPage(response)
        } catch (e: Exception) {
            // Any failure, from the network or from parsing, yields an empty tab list carrying the
            // exception, so callers inspect the error instead of catching.
            SearchTabsResponse(emptyList()).apply { setError(e) }
        }
    }

    fun searchSugWords(
        parameters : SugSearchParams
    ): SugResponse {
        val keyword = parameters.keyword
        val searchTab = parameters.searchTab
        val forumType = parameters.forumType
        val needSuperTopic = parameters.needSuperTopic
        val requestId = parameters.sugSearchId
        val requestFrom = parameters.sugSearchFrom
        val songId = parameters.songId
        val effectList = parameters.effectList
        val traceId = parameters.traceId

        var startTs = System.currentTimeMillis()
        var error: Exception? = null
        // A duration of -1 marks a failed request in the reported event.
        var duration = -1L
        var suggestResponse: SugResponse

        val baseUrl = "${requestCtx.getHost()}/api" + "/" + requestCtx.getApiVersion() + "/" + "sug_word/search"
        val urlBuilder = UrlBuilder(baseUrl).apply {
            addParam("keyword", keyword)
            addParam("trace_id", traceId)
            addParam("song_id", songId)
            addParam("effect_list", effectList)
            addParam("sug_search_from", requestFrom)
            addParam("search_tab", searchTab)
            addParam("sug_search_id", requestId)
            addParam("forum_type", forumType)
            addParam("need_super_topic", needSuperTopic)
        }
        try {
            val json = networkClient.get(urlBuilder.build())
            // Measures only the GET round trip; parsing time is excluded.
            duration = System.currentTimeMillis() - startTs
            suggestResponse = searchResponseParser.parseWordSuggestions(json, keyword)
        } catch (e: Exception) {
            duration = -1L
            // On failure, the event result comes from this error-carrying response unless the
            // exception is a network-unavailable one.
            suggestResponse = SugResponse(error = e)
            error = e
        }

        // Sent after the try block, so exactly one event goes out per call, whether the request
        // succeeded or failed.
        BuzzEvents.RdSearchSugRequest().apply {
            from = "ugc_topic"
            this.duration = duration
            result = (if (error is CustomNetworkUnavailableException) "networkUnavailable" else suggestResponse.toNetResult())
            // Stays empty on success, or when the exception has no message.
            errorType = error?.message ?: ""
        }.send()
        return suggestResponse
    }

    fun fetchTabList(): SuperTopicListGroupDataResp {
        val url = Uri.parse(requestCtx.getHost() + "/api" + "/" + requestCtx.getApiVersion() + "/" + "topic/tab_list")
            .buildUpon()
            .apply {
                // Sent with an empty value.
                appendQueryParameter("target_user_id","")
                appendQueryParameter("from","post_super_topic")
            }
            .toString()
        // Declared outside the try so the raw body can be attached to the server-error exception
        // below.
        var json = ""
        return try {
            json = networkClient.get(url)
            val resp: BaseResp<SuperTopicListGroupDataResp> = GsonProvider.getDefaultGson().fromJson(json, TopicTabListType().type)

            // Checked before isSuccess, so a 403 surfaces as ForbiddenException rather than a
            // generic server error.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }

            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(json))
            }
            // A successful response with null data throws here, and the catch turns that into an
            // error response like any other failure.
            resp.data!!
        } catch (throwable: Exception) {
            SuperTopicListGroupDataResp(error = throwable)
        }
    }

    /**
     * A subclass of TypeToken keeps the generic BaseResp<SuperTopicListGroupDataResp> type
     * available for Gson at runtime.
     */
    class TopicTabListType : TypeToken<BaseResp<SuperTopicListGroupDataResp>>()

    companion object {
    }
}
