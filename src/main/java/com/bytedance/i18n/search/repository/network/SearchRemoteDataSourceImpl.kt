/*
 * Builds GET requests to the search endpoints under the configured host and API version and turns
 * the responses into search models. The config, hot-word and guess-search calls follow one
 * pattern: parse a BaseResp, throw on a 403 permission status, on a failed response or on missing
 * data, then catch everything locally and return a default. Suggestion and full-search calls also
 * measure timing and report the outcome through events. In every method shown, failures become
 * return values rather than exceptions for the caller.
 */
package com.bytedance.i18n.search.repository.network

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.bytedance.i18n.business.trends.model.BuzzGuessSearchResult
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.SearchItemList
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.search.model.SearchTrendsItem
import com.bytedance.i18n.search.model.SugRequestParams
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.page.SearchResponseParser
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.ttnet_wrapper.model.HttpResponse
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.BuzzSearchEvent
import com.ss.android.buzz.event.send
import com.ss.android.buzz.model.BuzzSearchBarConfig
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.buzz.model.SearchResult
import com.ss.android.buzz.util.RequestEventBuilder
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class SearchRemoteDataSourceImpl : SearchRemoteDataSource {

    /**
     * The ApiConfig instance is fetched once, at construction. Each request then reads host and
     * apiVersion from it when it builds its URL.
     */
    private val apiConfig: ApiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient = AbsNetworkClient.getDefault()
    private val searchResponseParser = SearchResponseParser()

    /**
     * These parameter names are shared by the hot-word, suggestion and guess-search URLs, so they
     * stay the same across those endpoints.
     */
    private val traceIdKey = "trace_id"
    private val pageIdKey = "page_id"
    private val pageTypeKey = "page_type"

    override fun getSearchConfig(): BuzzSearchBarConfig {

        val url = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/search_bar/word")
        try {
            val response = networkClient.get(url.build())
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzSearchBarConfig>>(response, object : TypeToken<BaseResp<BuzzSearchBarConfig>>(){}.type)
            // Both thrown exceptions are caught below, so a forbidden or failed response gives the
            // caller the same empty BuzzSearchBarConfig as a network error.
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(response))
            }

            val data = baseResp.data

            // Missing data throws into the catch, which also returns a default config. The safe
            // cast only falls back when data has an unexpected runtime type.
            return (data ?: throw NullPointerException()) as? BuzzSearchBarConfig ?: BuzzSearchBarConfig()

        } catch (e: Exception) {
            return BuzzSearchBarConfig()
        }
    }

    override fun fetchHotWords(traceId: String): BuzzHotWordsDataV2? = requestHotWords(traceId)

    private fun requestHotWords(traceId: String): BuzzHotWordsDataV2? {

        val url = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/hot_word/trend")
        url.addParam(traceIdKey, traceId)
        // The scene id is always sent as 1; only the trace id varies between calls.
        url.addParam("trend_scene_id", 1)

        try {
            val jsonStr = networkClient.get(url.build())
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzHotWordsDataV2>>(jsonStr, object : TypeToken<BaseResp<BuzzHotWordsDataV2>>(){}.type)
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(jsonStr))
            }

            // A success response without data throws here and is turned into null by the catch, so
            // null covers every failure.
            return baseResp.data ?: throw NullPointerException()


        }catch (e: Exception) {
            return null
        }
    }


    override fun fetchSearchResult(params: SugRequestParams): SugResponse {

        // The duration stays -1 when the GET itself throws. When it succeeds, the value covers
        // only the network call, not parsing: a begin of 1000 and a return at 1250 give 250.
        val begin = System.currentTimeMillis()
        var time = -1L
        var e: Exception? = null
        var response: SugResponse
        val query = params.keyword
        val searchTab = params.currentTab
        val sugSearchId = params.sugSearchId
        val traceId = params.traceId
        val sugSearchFrom = params.sugSearchFrom
        val audioId = params.timestamp
        val effectList = params.effectIds
        val pageId = params.pageId
        val pageType = params.pageType

        val searchUrl = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/sug_word/search")
        searchUrl.addParam("keyword", query)
        searchUrl.addParam(traceIdKey, traceId)
        // A timestamp of 0 means no song, so the song_id parameter is left out.
        if (audioId != 0L) {
            searchUrl.addParam("song_id", audioId)
        }
        // TextUtils.isEmpty is true for both null and the empty string, so the effect_list
        // parameter is sent only when it has content.
        if (!TextUtils.isEmpty(effectList)) {
            searchUrl.addParam("effect_list", effectList)
        }
        searchUrl.addParam("sug_search_from", sugSearchFrom)
        searchUrl.addParam("search_tab", searchTab)
        searchUrl.addParam("sug_search_id", sugSearchId)
        searchUrl.addParam(pageIdKey, pageId)
        searchUrl.addParam(pageTypeKey, pageType)

        try {
            val jsonStr = networkClient.get(searchUrl.build())
            time = System.currentTimeMillis() - begin
            response = searchResponseParser.parseWordSuggestions(jsonStr, query)

        } catch (ec: Exception) {
            response = SugResponse()
            e = ec
        }
        val buzzEvent = BuzzEvents.RdSearchSugRequest()
        //  地区是all
        buzzEvent.region = "all"
        buzzEvent.duration = time
        // A network-unavailable exception overrides the result. Any other outcome, including other
        // exceptions, is reported through the response's own toNetResult.
        val status = when (e) {
            is CustomNetworkUnavailableException -> "networkUnavailable"
            else -> response.toNetResult()
        }
        buzzEvent.result = status

        val errMsg = e?.message ?: ""
        buzzEvent.errorType = errMsg
        // The event is sent on every call, whether it succeeded or failed, before the response is
        // returned.
        send(buzzEvent)
        return response
    }

    override fun fetchSearchSuggest(traceId: String, pageId: String, pageType: String): SearchPlaceholder = requestGuessSearch(traceId, pageId, pageType)

    private fun requestGuessSearch(traceId: String, pageId: String, pageType: String): SearchPlaceholder {
        val url = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/guess/search")
        url.addParam(traceIdKey, traceId)
        url.addParam(pageIdKey, pageId)
        url.addParam(pageTypeKey, pageType)
        try {
            val response = networkClient.get(url.build())
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzGuessSearchResult>>(response, object : TypeToken<BaseResp<BuzzGuessSearchResult>>(){}.type)

            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(response))
            }

            val data = baseResp.data

            // Null data throws and takes the same catch path as a network failure, so both produce
            // a SearchTrendsItem wrapping null.
            return SearchTrendsItem((data ?: throw NullPointerException()) as? BuzzGuessSearchResult)

        } catch (e: Exception) {
           return  SearchTrendsItem(null)
        }
    }


    /**
     * An empty keyword skips the network entirely. The result is an empty SearchItemList with no
     * error, and the timing event reports success with a null response and a duration of 0.
     */
    override suspend fun fetchEvent(params: SearchRequestParams) : BuzzSearchEvent {

        val searchKeyword = params.keyword
        val searchEnterType = params.searchEnterType
        val offset = params.offset
        val count = params.count
        val searchId = params.searchId
        val searchFrom = params.searchFrom
        val traceId = params.traceId
        val pageId = params.pageId
        val pageType = params.pageType
        val originKeyword = params.originKeyword
        val originSearchId = params.originSearchId
        val correctLevel = params.correctLevel
        val searchTab = params.searchTab
        val minTime = params.minTime
        // The boolean is sent as 1 or 0 because query parameters are strings.
        val needSearchTabList = if (params.needSearchTabList) "1" else "0"
        val allowAladdin = params.aladdinId

        //搜索框
        var responseTime: com.bytedance.retrofit2.u<String>?
        val bodyHeader: MutableMap<String, String>
        val bodyEntity: MutableMap<String, String>
        val resultData: SearchResult
        var exception: Exception? = null
        val responseJsonString: String

        var reqEventDuration: Long
        var searchUrl: String

        // These defaults are what the timing event receives when no request is made, or when
        // getResponse throws before setting them.
        responseTime = null
        reqEventDuration = 0
        // The header and body maps are empty; they are passed to getResponse as they are.
        bodyHeader = HashMap()
        bodyEntity = HashMap()
        val uriBuilder: Uri.Builder = Uri.parse("${apiConfig.host}/api/${apiConfig.apiVersion}/general/search_v2").buildUpon()

        resultData = if (searchKeyword.isEmpty()) {
            SearchItemList()
        } else {
            uriBuilder.appendQueryParameter("keyword", searchKeyword)

            uriBuilder.appendQueryParameter("count", count)
            uriBuilder.appendQueryParameter("offset", offset)
            uriBuilder.appendQueryParameter("logo", "helo")
            uriBuilder.appendQueryParameter("trace_id", traceId)
            uriBuilder.appendQueryParameter("search_tab", searchTab)
            // searchId is converted with toString, while the other parameters are appended as they
            // are.
            uriBuilder.appendQueryParameter("search_id", searchId.toString())
            uriBuilder.appendQueryParameter("search_enter_type", searchEnterType)
            uriBuilder.appendQueryParameter("search_from", searchFrom)
            uriBuilder.appendQueryParameter("page_id", pageId)
            uriBuilder.appendQueryParameter("page_type", pageType)
            uriBuilder.appendQueryParameter("origin_keyword", originKeyword)
            uriBuilder.appendQueryParameter("origin_search_id", originSearchId)
            uriBuilder.appendQueryParameter("correct_level", correctLevel)
            uriBuilder.appendQueryParameter("min_time", minTime)
            uriBuilder.appendQueryParameter("need_search_tab_list", needSearchTabList)
            uriBuilder.appendQueryParameter("aladdin_id", allowAladdin)
            searchUrl = uriBuilder.toString()

            try {
                val response: HttpResponse = networkClient.getResponse(searchUrl, bodyHeader, bodyEntity)
                // The raw response result is kept for the timing event built below.
                responseTime = response.result
                responseJsonString = response.body
                // elapsedRealtime is monotonic, so this measures parsing alone: a start of 5000
                // and an end of 5012 give 12.
                val timerStart = SystemClock.elapsedRealtime()
                val mapResult = searchResponseParser.parseFeedResponse(responseJsonString)
                reqEventDuration = SystemClock.elapsedRealtime() - timerStart
                mapResult
            } catch (e: Exception) {
                // The exception is attached to the returned result and also kept in exception,
                // which marks the timing event as fail and supplies its message.
                val exceptionResult = SearchItemList()
                exceptionResult.error = e
                exception = e
                exceptionResult
            }
        }

        // The event carries both the parsed or empty result and a timing record. That record is
        // success only when no exception was caught, and its message is empty in that case.
        return BuzzSearchEvent().apply{

            setSearchResult(resultData)

            // 这里单独整理了一个包结构，
            // 包括http上传耗时等信息
            setRequestEvent(RequestEventBuilder().buildRequestTimingEvent(
                searchFrom,
                offset,
                searchTab,
                if (exception == null) "success" else "fail",
                exception?.message.orEmpty(),
                responseTime,
                reqEventDuration
            ))

        }
    }

}
