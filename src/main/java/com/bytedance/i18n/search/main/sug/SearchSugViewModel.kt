/*
 * Holds the state for suggestion requests. Page fields come from updateSugParams, and the keyword
 * and search type come from each SearchPageEvent in buildParams. currentQuery is overwritten by
 * each successful response and sent back with the next request unless it is cleared first. The use
 * case is made lazily on the IO dispatcher, and no footer item is ever built.
 */
package com.bytedance.i18n.search.main.sug

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SugRequestParams
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.SearchPageEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers

class SearchSugViewModel : BaseSearchViewModel<SugRequestParams, SugResponse>() {
    /**
     * The repository and use case are only created on first access.
     */
    private val sugUseCase: SearchSugUseCase by lazy { SearchSugUseCase(SearchRepository(), Dispatchers.IO) }

    override val useCase: UseCase<SugRequestParams, SugResponse> get() = sugUseCase

    /**
     * Set by the fragment on each query, and 0 until the first one.
     */
    var lastQueryTime: Long = 0

    var currentQuery = ""

    fun clearCurrentQuery() {
        currentQuery = ""
    }

    /**
     * Only a success updates currentQuery, from the suggestion search id the response echoes. Any other result
     * gives an empty list and keeps the old query. Null items count as empty.
     */
    override fun convertResult(result: Result2<SugResponse>, isRefresh: Boolean): List<SearchItem> {
        when (result) {
            is Result2.Success -> {
                currentQuery = result.data.sugSearchId.toString()
                return result.data.sugs ?: emptyList()
            }
            else -> {}
        }
        return emptyList()
    }

    /**
     * No result, success or failure, adds a footer.
     */
    override fun buildFooterItem(result: Result2<SugResponse>): SearchState? {
        return null
    }

    var traceId = ""
    var sugSearchFrom = ""
    var pageId = ""
    var pageType = ""
    var challengeSongId = 0L
    var effectIds = ""
    var resolvedWord = ""

    /**
     * A null event or one that is not a SearchPageEvent gives an empty keyword and search type.
     * The type is also stored in the resolvedWord field.
     */
    override fun buildParams(event: BuzzPageEvent?, isRefresh: Boolean): SugRequestParams {
        val searchEvent = event as? SearchPageEvent
        val keyword = searchEvent?.keyword ?: ""
        val resolvedWord = searchEvent?.searchType ?: ""
        this.resolvedWord = resolvedWord
        return SugRequestParams(keyword, resolvedWord, traceId, sugSearchFrom, challengeSongId, effectIds, pageId, pageType, currentQuery)
    }

    /**
     * Called from the fragment's initView. Requests built before this use empty text and 0.
     */
    fun updateSugParams(traceId: String, sugSearchFrom: String, pageId: String, pageType: String, challengeSongId: Long, effectIds: String) {
        this.traceId = traceId
        this.sugSearchFrom = sugSearchFrom
        this.pageId = pageId
        this.pageType = pageType
        this.challengeSongId = challengeSongId
        this.effectIds = effectIds
    }
}
