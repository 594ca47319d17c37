/*
 * Base for search result screens: it inflates a layout with a refresh layout and a recycler view,
 * feeds a presenter's results into one multi-type adapter, and reacts to activity-scoped view
 * model streams for queries, item clicks, corrections, reloads and scroll-to-top requests.
 * onViewCreated runs all setup in a fixed order, and subclasses supply the presenter, the refresh
 * switch and the initView and initEvents hooks. The refresh spinner is turned on when an item is
 * requested and turned off only when results are actually submitted.
 */
package com.bytedance.i18n.search.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.SearchEmptyAdapter
import com.bytedance.i18n.search.base.adapter.SearchErrorAdapter
import com.bytedance.i18n.search.base.adapter.SearchLoadMoreAdapter
import com.bytedance.i18n.search.base.adapter.SearchLoadingAdapter
import com.bytedance.i18n.search.base.adapter.SearchResultDelegate
import com.bytedance.i18n.search.model.SearchBuzzResponse
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.CorrectionParams
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.buzz.model.SearchSuggestion
import com.ss.android.common.adapter.AdapterFactory
import com.ss.android.common.adapter.MultiTypeAdapter
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

abstract class BaseSearchFragment : BuzzAbsFragment() {
    val adapter: MultiTypeAdapter = AdapterFactory.create()
    /**
     * Scoped to the activity, so sibling fragments in the same activity share these streams.
     */
    val viewModel: SearchViewModel by activityViewModels()
    /**
     * Always true here; subclasses override isObserveEnabled to switch off the click and
     * correction observers.
     */
    private val observeEnabled: Boolean = true
    abstract val presenter: SearchStateProvider

    open fun isObserveEnabled() = observeEnabled

    /**
     * Called on every ACTION_MOVE from the touch listener, so one drag can trigger many refreshes.
     */
    open fun onUserScrolled() {
        viewModel.triggerRefresh()
    }

    /**
     * When this returns false, incoming results are not submitted and the spinner keeps running.
     */
    open fun isReadyToShow(): Boolean {
        return isPageVisible()
    }

    private fun observeSearchRequest() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed; null items are skipped.
            viewModel.currentItemState.collect { item ->
                if (item != null) {
                    getRefreshLayout()?.isRefreshing = true
                    presenter.onItemClick(item)
                }
            }
        }
    }

    private fun observeCorrectRequest() {
        lifecycleScope.launch {
            viewModel.infoEvents.observe(viewLifecycleOwner, Observer<CorrectionParams> {
                // Only correction events whose status equals 3 remove the leading item.
                if (it.status == 3) {
                    removeCorrectItem(it.query)
                }
            })
        }
    }

    private fun initQueryObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the last query in a burst arriving within 150 ms is passed on, so typing "a"
            // then "ab" quickly yields one onQuery for "ab"; empty keywords never query.
            viewModel.queryState.debounce(150L).collect { query ->
                if (query.keyword.isNotEmpty()) {
                    onQuery(query)
                }
            }
        }
    }

    /**
     * No-op by default; subclasses override it to run the search.
     */
    open fun onQuery(query: SearchSuggestion) {}

    /**
     * Looked up on each call; returns null when there is no view, which is why callers use safe
     * calls.
     */
    open fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.recyclerView)
    }

    open fun getRefreshLayout(): SwipeRefreshLayoutCustom? {
        return view?.findViewById(R.id.refreshLayout)
    }

    /**
     * Used by the error item's retry: shows the spinner and clears presenter state.
     */
    private fun startRefresh() {
        getRefreshLayout()?.apply {
            isRefreshing = true
        }
        presenter.clear()
    }

    private fun setupTouchListener() {
        getRecyclerView()?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                onUserScrolled()
            }
            // Returning false leaves the event unconsumed, so the list still scrolls normally.
            false
        }
    }

    private fun observeScrollToTop() {
        viewModel.scrollToTopEvents.observe(viewLifecycleOwner, Observer {
            if (!isAdded) return@Observer
            // If the list is not at the top, it jumps there; if it already is, the current item is
            // reissued as a click when it is a BuzzPageEvent, which acts as a reload.
            if (getRecyclerView()?.canScrollVertically(-1) == true) {
                getRecyclerView()?.scrollToPosition(0)
            } else {
                (viewModel.currentItemState.value as? BuzzPageEvent)?.let {
                    getRefreshLayout()?.isRefreshing = true
                    presenter.onItemClick(it)
                }
            }
        })
    }

    open fun setupObservers() {
        initQueryObserver()
        // This gates only the click and correction observers; query, list and scroll-to-top
        // observers are always set up.
        if (isObserveEnabled()) {
            observeSearchRequest()
            observeCorrectRequest()
        }
        observeLists()
        observeScrollToTop()
    }

    fun resetList() {
        // With no recycler view, childCount is null, which is not 0, so the adapter is still
        // cleared.
        if (getRecyclerView()?.childCount != 0) {
            adapter.submitList(null)
            getRecyclerView()?.removeAllViews()
        }
    }

    private fun observeLists() {
        presenter.results.observe(viewLifecycleOwner, Observer {
            if (isReadyToShow()) {
                getRefreshLayout()?.isRefreshing = false
                adapter.submitList(it)
            }
        })

        // Each reload event blanks the list with an empty list.
        viewModel.reloadEvents.observe(viewLifecycleOwner, Observer {
            adapter.submitList(emptyList<Any>())
        })

    }

    private fun registerBinders() {
        // The error item retries through startRefresh, while both the load-more and loading items
        // call presenter.loadMore.
        adapter.registerBinder(SearchEmptyAdapter(presenter))
        adapter.registerBinder(SearchErrorAdapter(presenter) {
            startRefresh()
        })
        adapter.registerBinder(SearchLoadMoreAdapter {
            presenter.loadMore()
        })
        adapter.registerBinder(SearchLoadingAdapter {
            presenter.loadMore()
        })
        adapter.registerBinder(SearchResultDelegate(presenter))
    }

    open fun setupRefreshAndList() {
        getRefreshLayout()?.apply {
            // The pull gesture is enabled only when the subclass supports refresh.
            isEnabled = supportRefresh()
            setOnRefreshListener {
                presenter.refresh()
            }
        }
        getRecyclerView()?.itemAnimator = null
        getRecyclerView()?.layoutManager = LinearLayoutManager(requireContext())
        getRecyclerView()?.adapter = adapter
    }

    /**
     * Drops the leading correction item from the list and stores the query as a history record.
     */
    private fun removeCorrectItem(rawQuery: String?) {
        try {
            // Acts only when the first item is a SearchBuzzResponse and the query is non-empty.
            if (DimensionUtils.getOrNull(adapter.currentList, 0) is SearchBuzzResponse && !rawQuery.isNullOrEmpty()) {
                val record = SearchHistoryRecord(rawQuery, System.currentTimeMillis())
                // The history insert runs on a background dispatcher; a failure is reported and
                // does not stop the item removal below.
                lifecycleScope.launch(context = ThreadPools.backgroundDispatcher()) {
                    try {
                        ServiceFactory.getService(SearchHistoryDao::class.java).insert(record)
                    } catch (throwable: Exception) {
                        ErrorReporter.report(throwable)
                    }
                }
                val currentList = adapter.currentList
                // A copy of the list without index 0 is built and submitted.
                val mutableCurrentList = currentList.toMutableList()
                mutableCurrentList.removeAt(0)
                adapter.submitList(mutableCurrentList)
            }
        } catch (e: Exception) {
            // Any failure is reported instead of being thrown.
            ErrorReporter.report(e)
        }
    }

    abstract fun supportRefresh(): Boolean

    /**
     * initView runs before the list is wired, and the binders are registered after the observers
     * and the touch listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupRefreshAndList()
        setupObservers()
        setupTouchListener()
        registerBinders()
        initEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is not attached here, because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_base_search, container, false)
    }

    abstract fun initView()
    abstract fun initEvents()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
