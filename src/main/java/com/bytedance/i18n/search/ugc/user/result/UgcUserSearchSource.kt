/*
 * Runs a paged user search on top of BaseSearchViewModel. buildParams turns the keyword of a
 * BuzzUserPageEvent into SearchParams, and the use case runs the request. convertResult then maps
 * the response into list items, and buildFooterItem picks the footer state. These steps share
 * userId: convertResult overwrites it from each response's sugSearchId, buildParameters sends it
 * back as the next request's cursor, and onItemClick clears it. setSearchTrace must be called
 * before a request is built for its values to be sent.
 */
package com.bytedance.i18n.search.ugc.user.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.SearchParams
import com.bytedance.i18n.search.ugc.user.model.SearchUserItem
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.BuzzUserPageEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.RequestResultUtils
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers

class UgcUserSearchSource : BaseSearchViewModel<SearchParams, SugResponse>() {
    /**
     * The use case gets a new repository per source and Dispatchers.IO as its dispatcher.
     */
    override val useCase: UseCase<SearchParams, SugResponse> = UserSearchUseCase(UserSearchRepository(), Dispatchers.IO)
    val type = "user"
    var userId = ""

    override fun buildParams(pageEvent: BuzzPageEvent?, loadMore: Boolean): SearchParams {
        return buildParameters(pageEvent, loadMore)
    }

    override fun onItemClick(request: BuzzPageEvent) {
        // A new search starts without the cursor of the previous one.
        userId = ""
        super.onItemClick(request)
    }

    /**
     * Both values are stored in the fields below and copied into every SearchParams built
     * afterwards.
     */
    fun setSearchTrace(sugSearchFrom: String, traceId: String) {
        this.sugSearchFrom = sugSearchFrom
        this.traceId = traceId
    }

    var sugSearchFrom = ""
    var traceId = ""

    fun buildParameters(pageEvent: BuzzPageEvent?, loadMore: Boolean): SearchParams {
        // A null event or any other event type gives an empty keyword.
        val word = (pageEvent as? BuzzUserPageEvent)?.keyword ?: ""
        // userId carries the cursor of the previous response. loadMore is not read; onItemClick
        // clears userId, so a new search's first page starts without a cursor.
        return SearchParams(
            word = word,
            searchTab = type,
            sugSearchId = userId,
            sugSearchFrom = sugSearchFrom,
            ugcTraceId = traceId
        )
    }

    override fun convertResult(result: Result2<SugResponse>, loadMore: Boolean): List<SearchUserItem.UserItem> {
        // Remembered from the last response and sent with the next request
        userId = RequestResultUtils.getData(result)?.sugSearchId?.toString() ?: ""

        // Only SearchSugData entries with non-null data become items, so three entries with one
        // null data give two items; a missing response or list gives an empty list.
        return RequestResultUtils.getData(result)?.sugs?.filterIsInstance(SearchSugData::class.java)?.filter {
            it.data != null
        }?.map { SearchUserItem.UserItem(it) }.orEmpty()
    }

    override fun buildFooterItem(result: Result2<SugResponse>): SearchState {
        val errorResult = RequestResultUtils.getData(result)
        val error = errorResult?.error
        // An error in the response takes precedence over any content.
        if (error != null) {
            return SearchState.Failure(error)
        }

        val data = RequestResultUtils.getData(result)
        return if (data?.sugs?.isEmpty() == true){
            SearchState.Content2()
        } else {
            SearchState.Empty
        }
    }

}
