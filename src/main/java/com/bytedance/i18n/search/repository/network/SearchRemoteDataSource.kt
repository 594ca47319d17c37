/*
 * Declares the search page's remote calls. fetchEvent is the only suspending call; the other four
 * are plain functions, and three of them can return null.
 */
package com.bytedance.i18n.search.repository.network

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.search.model.SugRequestParams
import com.bytedance.i18n.search.model.SugResponse
import com.ss.android.buzz.event.BuzzSearchEvent
import com.ss.android.buzz.model.BuzzSearchBarConfig
import com.ss.android.buzz.model.SearchRequestParams

interface SearchRemoteDataSource {
    suspend fun fetchEvent(request: SearchRequestParams): BuzzSearchEvent

    fun fetchHotWords(query: String): BuzzHotWordsDataV2?

    fun fetchSearchResult(sugRequestParams: SugRequestParams): SugResponse

    fun fetchSearchSuggest(keyword: String, source: String, searchFrom: String): SearchPlaceholder?

    fun getSearchConfig(): BuzzSearchBarConfig?
}
