/*
 * Drives a paged search list from one use case. Each fetch cancels the running job, builds
 * parameters from the last tapped BuzzPageEvent, and collects the use case's flow on its
 * dispatcher. Every emitted result updates resultList, then displayList, which is resultList plus
 * an optional footer state from buildFooterItem. A pull starts the list over; isPull false appends
 * to the current resultList. startTime serves as the search id, and together with statInfo it is
 * read back through SearchStateProvider by the adapters' exposure reporting.
 */
package com.bytedance.i18n.search.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.buzz.event.StatInfo
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

abstract class BaseSearchViewModel<P : Any, R>: ViewModel(), SearchStateProvider {

    /**
     * Holds the one running collection; fetch cancels it before starting another, so emissions of
     * an older request stop updating the lists.
     */
    private var job: Job? = null

    /**
     * Search id; the exposure reporter treats 0 as nothing to report and resets it to 0 after
     * sending.
     */
    private var startTime: Long = 0

    /**
     * Converted items without the footer; this is the base that a load-more appends to.
     */
    val resultList = MutableLiveData<List<Any>>()

    val displayList = MutableLiveData<List<Any>>()

    private var statInfo: StatInfo? = null

    /**
     * Null until the first onItemClick; every later fetch, including refresh and loadMore, reuses
     * it.
     */
    private var request: BuzzPageEvent? = null

    abstract val useCase: UseCase<P, R>

    abstract fun buildParams(request: BuzzPageEvent?, loadMore: Boolean): P

    abstract fun buildFooterItem(result: Result2<R>): SearchState?

    abstract fun convertResult(result: Result2<R>, loadMore: Boolean): List<Any>

    override fun getSearchId(): Long = startTime

    override fun getEventParams(): StatInfo? = statInfo

    override fun setSearchId(id: Long) {
        this.startTime = id
    }

    open fun setStatInfo(statInfo: StatInfo?) {
        this.statInfo = statInfo
    }

    override fun getResults(): LiveData<List<Any>> {
        return displayList
    }

    override fun onItemClick(request: BuzzPageEvent) {
        this.request = request
        fetch(true)
    }

    /** Searches for request from the first page, as a tap on it does. */
    fun fetch(request: BuzzPageEvent) = onItemClick(request)

    override fun refresh() {
        fetch(true)
    }

    override fun loadMore() {
        // fetch(false) runs inside its own viewModelScope coroutine; fetch then launches and
        // stores a separate job.
        viewModelScope.launch {
            fetch(false)
        }
    }

    /**
     * Clearing reloads the first page of the stored request rather than emptying the lists.
     */
    override fun clear() {
        fetch(true)
    }

    override fun release() {
    }

    open fun fetch(isPull: Boolean) {
        job?.cancel()
        job = viewModelScope.launch {
            useCase.execute(buildParams(request, isPull)).flowOn(useCase.dispatcher).collect { result: Result2<R> ->
                // A pull replaces the list; otherwise the new items are appended to the previous ones
                val results = if (isPull) {
                    convertResult(result, isPull)
                } else {
                    (resultList.value ?: emptyList<Any>()) + convertResult(result, isPull)
                }
                // Stored before the footer is added, so the next append never carries an old
                // footer.
                resultList.value = results
                // Example: three converted items plus a footer state give four items in
                // displayList, while resultList keeps three.
                val items = ArrayList<Any>(results).apply {
                    buildFooterItem(result)?.let {
                        add(it)
                    }
                }
                displayList.value = items
            }
        }
    }

}
