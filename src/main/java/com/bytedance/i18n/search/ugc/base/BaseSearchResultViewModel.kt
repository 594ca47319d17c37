/*
 * Loads search pages for a list screen and publishes them as list items followed by one state
 * marker. Subclasses fetch a page in fetchResult on an IO thread and turn it into items in
 * parseItems. A pull replaces the list and a load-more appends to it. resolveState then picks the
 * SearchState that ends the published list. getCursor decides whether doRetry repeats a pull or a
 * load-more.
 */
package com.bytedance.i18n.search.ugc.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.search.model.SearchPageInfo
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BaseSearchResultViewModel<RESULT : SearchPageInfo> : ViewModel(), UgcListViewModel {
    /**
     * Holds only parsed items and never the state marker, so appending on load-more does not carry
     * old markers into the list.
     */
    private val rawResults: MutableLiveData<List<Any>> = MutableLiveData()

    private val items = MutableLiveData<List<Any>>()

    override fun loadMore() {
        loadData(isPull = false)
    }

    override fun getItemsLiveData(): LiveData<List<Any>> {
        return items
    }

    override fun doRetry() {
        // A cursor of 0 retries as a pull that replaces the list. Any other value retries as a
        // load-more that appends.
        loadData(isPull = getCursor() == 0L)
    }

    /**
     * fetchResult runs on the IO pool, while the awaiting coroutine in loadData resumes on
     * viewModelScope's main dispatcher, where LiveData values may be set.
     */
    private fun requestResult() = viewModelScope.async(ThreadPools.ioContext()) {
        fetchResult()
    }

    open fun loadData(isPull: Boolean) {
        viewModelScope.launch {
            val result = requestResult().await()
            val finalItems = if (isPull) {
                parseItems(result, isPull)
            } else {
                val preResult = rawResults.value
                val totalResult =
                    if (preResult != null) {
                        emptyList<Any>() + preResult
                    } else {
                        emptyList()
                    }
                // For example, 20 earlier items and a page parsing to 10 give a 30-item list.
                totalResult + parseItems(result, isPull)
            }
            // Must be set before resolveState runs, because resolveState checks whether this list
            // is empty.
            rawResults.value = finalItems

            // Copied so that adding the state marker leaves rawResults without it.
            val newItems = ArrayList<Any>(finalItems)

            resolveState(result, isPull)?.let {
                newItems.add(it)
            }
            items.value = newItems
        }
    }

    private fun resolveState(result: RESULT, isPull: Boolean): SearchState? {
        val error = result.error
        // Reads rawResults after it was assigned above, so an empty list without an error yields
        // Content2.
        if (error == null && rawResults.value?.isEmpty() == true) {
            return SearchState.Content2()
        }
        // An error gives Failure on pull and Error on load-more. hasMore true gives Idle; anything
        // else gives Empty.
        return if ((error != null) && isPull) SearchState.Failure(error) else if (error != null) SearchState.Error(
            error
        ) else if (result.hasMore == true) SearchState.Idle else if (result.hasMore != true) SearchState.Empty else null
    }

    abstract fun parseItems(result: RESULT, isPull: Boolean): List<Any>

    abstract fun getCursor(): Long

    abstract fun fetchResult(): RESULT
}
