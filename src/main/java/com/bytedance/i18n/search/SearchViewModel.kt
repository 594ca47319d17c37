/*
 * Holds the state shared between the search activity and its fragments: the query and current item
 * as StateFlows, paging and entrance fields, and LiveData event streams. Methods named trigger or
 * publish post to the matching private MutableLiveData, which screens observe through read-only
 * getters. Tab tags and labels come from resolveEntrance, which puts tabOverride ahead of
 * entrance. Every post uses LiveData's value setter, so it must run on the main thread.
 */
package com.bytedance.i18n.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.search.entrance.WordAnimator
import com.bytedance.i18n.search.model.SearchEnterParams
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.CorrectionParams
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.common.result.UiEventResult
import kotlinx.coroutines.flow.MutableStateFlow

class SearchViewModel : ViewModel() {
    /**
     * Read only by resolveEntrance, where 7 selects the topic-detail variant and any other value
     * counts as 1.
     */
    var entrance: Int = 0
    var pageNumber: Int = 0
        /**
         * Can change only through resetPageNumber and incrementPageNumber.
         */
        private set
    var searchConfig: WordAnimator? = null
    val queryState: MutableStateFlow<SearchSuggestion> = MutableStateFlow(SearchSuggestion(""))
    val currentItemState: MutableStateFlow<BuzzPageEvent?> = MutableStateFlow(null)
    /**
     * When false, triggerClearIfEnabled posts nothing and SearchActivity ignores swipe gestures.
     */
    var enabled: Boolean = true
    var keyword: String = ""
    /**
     * A value of -1 means no override; any other value is used as the entrance code as it stands.
     */
    var tabOverride: Int = -1
    private val _refreshEvents = MutableLiveData<UiEventResult<Unit>>()
    private val _loadMoreEvents = MutableLiveData<UiEventResult<Unit>>()
    private val _clearEvents = MutableLiveData<UiEventResult<Unit>>()
    private val _keywordEvents = MutableLiveData<UiEventResult<String>>()
    private val _paramEvents = MutableLiveData<UiEventResult<SearchEnterParams>>()
    private val _actionEvents = MutableLiveData<UiEventResult<String>>()
    private val _timeEvents = MutableLiveData<UiEventResult<Long>>()
    /**
     * Unlike the other streams, holds the raw CorrectionParams with no UiEventResult wrapper.
     */
    private val _infoEvents = MutableLiveData<CorrectionParams>()
    private val _reloadEvents = MutableLiveData<UiEventResult<Unit>>()
    private val _scrollToTopEvents = MutableLiveData<UiEventResult<Unit>>()

    val refreshEvents: LiveData<UiEventResult<Unit>>
        get() = _refreshEvents

    val loadMoreEvents: LiveData<UiEventResult<Unit>>
        get() = _loadMoreEvents

    val clearEvents: LiveData<UiEventResult<Unit>>
        get() = _clearEvents

    val keywordEvents: LiveData<UiEventResult<String>>
        get() = _keywordEvents

    val paramEvents: LiveData<UiEventResult<SearchEnterParams>>
        get() = _paramEvents

    val actionEvents: LiveData<UiEventResult<String>>
        get() = _actionEvents

    val timeEvents: LiveData<UiEventResult<Long>>
        get() = _timeEvents

    val infoEvents: LiveData<CorrectionParams>
        get() = _infoEvents

    val reloadEvents: LiveData<UiEventResult<Unit>>
        get() = _reloadEvents

    val scrollToTopEvents: LiveData<UiEventResult<Unit>>
        get() = _scrollToTopEvents

    fun resetPageNumber() {
        pageNumber = 0
    }

    fun incrementPageNumber() {
        pageNumber++
    }

    private fun resolveEntrance(): Int {
        // Example: tabOverride -1 and entrance 3 resolve to 1, while tabOverride 4 resolves to 4
        // whatever entrance holds.
        val i = tabOverride
        if (i != -1) {
            return i
        }
        return if (entrance == 7) 7 else 1
    }

    fun triggerScrollToTop() {
        _scrollToTopEvents.value = UiEventResult(Unit)
    }

    fun triggerRefresh() {
        _refreshEvents.value = UiEventResult(Unit)
    }

    fun triggerLoadMore() {
        _loadMoreEvents.value = UiEventResult(Unit)
    }

    fun triggerReload() {
        _reloadEvents.value = UiEventResult(Unit)
    }

    fun triggerClearIfEnabled() {
        if (enabled) {
            _clearEvents.value = UiEventResult(Unit)
        }
    }

    /** The search's position tag (search_position), as the result tabs report it. */
    val searchPosition: String
        get() = getSearchTypeTag()

    fun getSearchTypeTag(): String {
        // Maps codes 1–7 to position tags; an override outside 1–7 gives an empty tag. Example:
        // code 4 gives "search_topic".
        val resolveEntrance = resolveEntrance()
        if (resolveEntrance == 1) {
            return "search_all"
        }
        if (resolveEntrance == 2) {
            return "real_time"
        }
        if (resolveEntrance == 3) {
            return "search_user"
        }
        if (resolveEntrance == 4) {
            return "search_topic"
        }
        if (resolveEntrance == 5) {
            return "photo"
        }
        if (resolveEntrance == 6) {
            return "video"
        }
        return if (resolveEntrance != 7) "" else "topic_detail_page"
    }

    fun getSearchTypeLabel(): String {
        // Uses the same codes as getSearchTypeTag but gives type labels, so code 4 gives "forum"
        // and 7 gives "search_in_topic"; codes outside 1–7 give an empty label.
        val resolveEntrance = resolveEntrance()
        if (resolveEntrance == 1) {
            return "general"
        }
        if (resolveEntrance == 2) {
            return "real_time"
        }
        if (resolveEntrance == 3) {
            return "user"
        }
        if (resolveEntrance == 4) {
            return "forum"
        }
        if (resolveEntrance == 5) {
            return "photo"
        }
        if (resolveEntrance == 6) {
            return "video"
        }
        return if (resolveEntrance != 7) "" else "search_in_topic"
    }

    fun publishTime(l: Long) {
        _timeEvents.value = UiEventResult(l)
    }

    fun publishAction(action: String) {
        _actionEvents.value = UiEventResult(action)
    }

    fun publishKeyword(keyword: String) {
        _keywordEvents.value = UiEventResult(keyword)
    }

    fun publishParam(param: SearchEnterParams) {
        _paramEvents.value = UiEventResult(param)
    }

    fun publishInfo(info: CorrectionParams) {
        _infoEvents.value = info
    }
}
