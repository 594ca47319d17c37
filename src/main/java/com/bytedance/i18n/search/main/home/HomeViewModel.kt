/*
 * Holds the search home page state: each fetch method launches a coroutine in viewModelScope that
 * collects a repository flow produced on the IO dispatcher. Each non-null emission is posted into
 * a private MutableLiveData that observers see only as read-only LiveData. The methods here never
 * touch pageIndex or searchBarWords.
 */
package com.bytedance.i18n.search.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.search.entity.BuzzSearchBarWord
import com.ss.android.network.threadpool.ThreadPools

import java.util.ArrayList

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    var pageIndex = 0

    private val _hotWordsData = MutableLiveData<BuzzHotWordsDataV2>()

    val hotWordsData: LiveData<BuzzHotWordsDataV2>
        get() = _hotWordsData

    private val _searchResultData = MutableLiveData<SearchPlaceholder>()

    val searchResultData: LiveData<SearchPlaceholder>
        get() = _searchResultData

    var searchBarWords: ArrayList<BuzzSearchBarWord>? = null

    private val repository = SearchRepository()

    /**
     * The coroutine starts on viewModelScope's default dispatcher, and flowOn moves only the
     * upstream work to IO.
     */
    fun fetchHotWords(traceId: String) = viewModelScope.launch {
        repository.getHotWords(traceId = traceId).flowOn(ThreadPools.ioDispatcher()).collect {
            if (it != null) {
                // Null emissions are dropped, so observers keep the last non-null value.
                _hotWordsData.postValue(it)
            }
        }
    }

    fun fetchSearchResult(
        traceId: String,
        pageId: String,
        pageType: String
    ) = viewModelScope.launch(ThreadPools.ioDispatcher()) {
        repository.getSearchPlaceholder(traceId, pageId, pageType).flowOn(ThreadPools.ioDispatcher()).collect() {
            if (it != null) {
                _searchResultData.postValue(it)
            }
        }
    }
}
