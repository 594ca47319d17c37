/*
 * Runs one search result tab. It builds paged request parameters, turns each response into display
 * items and posts statistics as one-shot events. The offset drives paging: a reset fetch or an
 * item click sets it to 0, and responses that report more pages move it forward. The tab list,
 * redirect trend id and need-tab flag are LiveData shared with whoever created the view model, so
 * convertResult writes results there for others to observe. Fields stored by setSearchInfo are
 * read each time a request is built, so they must be set before a fetch for the request to carry
 * them.
 */
package com.bytedance.i18n.search.main.result

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.SearchItemList
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.SearchActionEvent
import com.ss.android.buzz.event.BuzzSearchEvent as SearchEventResult
import com.ss.android.buzz.model.BuzzCell
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.BaseResponse as BuzzSearchItem
import com.ss.android.buzz.model.KeywordSearchRequest as BuzzPayload
import com.ss.android.buzz.model.SearchRequestParams as BuzzSearchParams
import com.ss.android.buzz.model.BuzzSearchTab
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.RequestResultUtils
import com.ss.android.common.result.Result2
import com.ss.android.common.result.UiEventResult
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import kotlinx.coroutines.Dispatchers

class SearchResultViewModel(private val tabInfo: MutableLiveData<List<BuzzSearchTab>>, private val tabName: String, private val trendId: MutableLiveData<Long>, private val needTabList: MutableLiveData<Boolean>) : BaseSearchViewModel<BuzzSearchParams, SearchEventResult>() {

    /**
     * Sent as a string with the next request; 0 asks for the first page.
     */
    var offset: Int = 0
    var cursor: Long = 0L
    var searchFrom: String = ""
    var traceId: String = ""
    var pageId: String = ""
    var pageType: String = ""
    var aladdinId: String = ""
    /**
     * Assigning value on MutableLiveData must happen on the main thread, so every event post below
     * depends on being called from it.
     */
    private val statisticEvents: MutableLiveData<UiEventResult<JsonAsyncEvent>> = MutableLiveData()
    /**
     * Built on first use with a new repository and Dispatchers.IO handed to the use case.
     */
    override val useCase: UseCase<BuzzSearchParams, SearchEventResult> by lazy {
        SearchResultUseCase(repo = SearchRepository(), dispatcher = Dispatchers.IO)
    }

    fun getStatisticEvents(): LiveData<UiEventResult<JsonAsyncEvent>> = statisticEvents

    override fun clear() {
        // The display list is emptied before the base class clears its own state.
        displayList.value = emptyList()
        super.clear()
    }

    override fun release() {
        // Rebuilds the display from the current results with Idle as the last element; a null
        // result list gives just [Idle].
        displayList.value = ArrayList<Any>().also {
            it.addAll(resultList.value ?: emptyList())
            it.add(SearchState.Idle)
        }
    }

    override fun onItemClick(request: BuzzPageEvent) {
        // An item click always starts over from the first page.
        offset = 0
        super.onItemClick(request)
    }

    override fun fetch(resetData: Boolean) {
        if (resetData) {
            offset = 0
        }
        super.fetch(resetData)
    }

    /**
     * Paging position moves only when the page reports has_more. A missing offset becomes 0.
     * Without has_more, the previous value stays.
     */
    private fun updatePagination(data: BuzzSearchItem?) {
        if (data?.hasMore == true) {
            offset = data.offset ?: 0
        }
    }

    // Footer state derived from the error and end flags of the latest page and whether results are already shown.
    override fun buildFooterItem(result: Result2<SearchEventResult>): SearchState? {
        // Only SearchItemList pages produce a footer; any other payload or a missing result gives
        // null. If resultList.value is null, all four checks fail and Content2 is returned. For
        // example, with results shown and no error, hasMore false gives Idle, while hasMore true
        // or null gives Empty.
        val data = RequestResultUtils.getData(data = result)?.searchResult as? SearchItemList
        if (data != null) {
            if (data.error != null && resultList.value?.isEmpty() == true) {
                return data.error?.let { SearchState.Failure(exception = it) }
            }
            if (data.error != null && resultList.value?.isNotEmpty() == true) {
                return data.error?.let { SearchState.Error(exception = it) }
            }
            if (data.hasMore == false && resultList.value?.isNotEmpty() == true) {
                return SearchState.Idle
            }
            if (data.hasMore != false && resultList.value?.isNotEmpty() == true) {
                return SearchState.Empty
            }
            return SearchState.Content2(text = data.emptyText ?: "")
        }
        return null
    }

    override fun buildParams(request: BuzzPageEvent?, resetData: Boolean): BuzzSearchParams {
        return buildRequestModel(request, resetData)
    }

    override fun convertResult(result: Result2<SearchEventResult>, resetData: Boolean): List<Any> {
        var convertList: List<Any>? = null
        val resultStatistics = BuzzEvents.SearchResult()
        val isSuccess = result is Result2.Success<*>
        // The result field records whether the use case succeeded; search_type is always topic
        // here.
        resultStatistics.extractJsonStrings(mapOf("result" to if (isSuccess) "success" else "fail", "search_type" to "topic"))
        val data = RequestResultUtils.getData(data = result)
        // Pagination is taken from the payload whether or not the request succeeded.
        updatePagination(data?.searchResult as? BuzzSearchItem)
        if (isSuccess) {
            val item = (result as? Result2.Success<SearchEventResult>)?.data?.searchResult as? BuzzSearchItem
            // A nonzero redirect forum id publishes the trend id and yields no items. This early
            // return also skips the resetData post below, so no SearchResult event is sent in that
            // case.
            if (item?.redirectForumId != null && item.redirectForumId != 0L) {
                trendId.value = item.redirectForumId
                resultStatistics.extractJsonStrings(mapOf("is_empty" to 0))
                return emptyList()
            }
            // BuzzCell supplies cells and SearchItemList supplies items. Any other payload gives
            // null, which leads to an empty list and no is_empty field.
            convertList = when(item) {
                is BuzzCell -> {
                    item.cells
                }
                is SearchItemList -> {
                    item.items
                }
                else -> {
                    null
                }
            }
            updatePagination(data = item)
            tabInfo.value = item?.searchTabList ?: emptyList()
            if (convertList != null) {
                resultStatistics.extractJsonStrings(mapOf("is_empty" to if (convertList.isEmpty()) 1 else 0))
            }
        } else {
            tabInfo.value = emptyList()
            convertList = emptyList()
        }
        // The collected SearchResult event is posted only for reset (first-page) requests.
        if (resetData) {
            statisticEvents.value = UiEventResult(resultStatistics)
        }
        return convertList ?: emptyList()
    }

    fun buildRequestModel(request: BuzzPageEvent?, resetData: Boolean): BuzzSearchParams {
        val keyword = (request as? BuzzPayload)?.keyword ?: ""
        // Non-BuzzPayload requests send an empty keyword and enter type.
        val enterType = (request as? BuzzPayload)?.enterType ?: ""
        // Network availability is reported only when a new search starts.
        if (resetData) {
            statisticEvents.value = UiEventResult(BuzzEvents.SearchEvent().apply {
                extractJsonStrings(mapOf("net_work_available" to if (NetworkUtils.isNetworkAvailable(GlobalState.context) == true) 1 else 0))
            })
        }
        // Posted for every request with the offset about to be sent, so a reset request reports
        // "0".
        statisticEvents.value = UiEventResult(SearchActionEvent(searchFrom, offset.toString(), tabName))
        // Milliseconds since boot serve as the search id; the same value is stored through
        // setSearchId and sent in the parameters.
        val searchId = SystemClock.elapsedRealtime()
        searchId.also {
            setSearchId(it)
        }
        // A null need-tab flag means tabs are not requested.
        val needTabs = needTabList.value ?: false
        return BuzzSearchParams(
            keyword = keyword,
            searchEnterType = enterType,
            offset = offset.toString(),
            searchTab = tabName,
            // Page size is fixed at "20".
            count = "20",
            searchId = searchId,
            needSearchTabList = needTabs,
            searchFrom = searchFrom,
            traceId = traceId,
            pageId = pageId,
            pageType = pageType,
            aladdinId = aladdinId
        )
    }

    /**
     * Stores tracing fields that every later buildRequestModel call copies into its parameters.
     */
    fun setSearchInfo(searchFrom: String, traceId: String, pageId: String, pageType: String, aladdinId: String) {
        this.searchFrom = searchFrom
        this.traceId = traceId
        this.pageId = pageId
        this.pageType = pageType
        this.aladdinId = aladdinId
    }
}
