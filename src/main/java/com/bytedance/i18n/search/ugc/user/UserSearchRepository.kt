/*
 * Builds both picker URLs from the configured host and API version, fetches them through the
 * shared network client and parses the body with SearchResponseParser. Any Exception thrown while
 * fetching or parsing is caught and stored as the response's error, so callers check that error
 * rather than catching.
 */
package com.bytedance.i18n.search.ugc.user

import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.model.SuggestionResponse
import com.bytedance.i18n.search.page.SearchResponseParser
import com.bytedance.i18n.search.ugc.user.model.SearchParams
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.NetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.app.UrlBuilder

/**
 * The user picker's requests: its first page of user groups (search/user/stream) and the users
 * whose name holds a word (sug_word/search for the user tab). A failed request comes back as an
 * answer holding the exception.
 */
class UserSearchRepository {
    private val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    private val networkClient = NetworkClient.getInstance()
    private val parser = SearchResponseParser()

    /**
     * Example: host h and version v give h + "/api/" + v + "/search/user/stream".
     */
    private fun url(path: String) = apiConfig.getHost() + "/api/" + apiConfig.getApiVersion() + "/" + path

    fun requestResult(sugSearchFrom: String, searchTab: String, offset: Long, count: Int): SuggestionResponse {
        val url = UrlBuilder(url("search/user/stream")).apply {
            addParam("sug_search_from", sugSearchFrom)
            addParam("search_tab", searchTab)
            // The offset and count go into the query unchanged; paging is left to the caller.
            addParam("offset", offset)
            addParam("count", count)
        }.build()
        return try {
            parser.parseSuggestions(networkClient.get(url))
        } catch (e: Exception) {
            SuggestionResponse().apply { error = e }
        }
    }

    fun search(params: SearchParams): SugResponse {
        val url = UrlBuilder(url("sug_word/search")).apply {
            addParam("keyword", params.word)
            addParam("search_tab", params.searchTab)
            addParam("sug_search_id", params.sugSearchId)
            addParam("sug_search_from", params.sugSearchFrom)
            addParam("trace_id", params.ugcTraceId)
        }.build()
        return try {
            // The searched word is passed to the parser together with the body.
            parser.parseWordSuggestions(networkClient.get(url), params.word)
        } catch (e: Exception) {
            SugResponse(error = e)
        }
    }
}
