/*
 * Shows a UgcListViewModel's items in a RecyclerView through one MultiTypeAdapter. onViewCreated
 * runs in a fixed order: subclass initData, then showLoading, then the touch listener, then item
 * observation. showLoading shows the spinner, registers the state-row binders, runs the subclass's
 * initViews and attaches the adapter. Each item emission stops the spinner and submits the new
 * list. Dragging the list calls initView, which by default triggers a refresh on the
 * SearchViewModel that all fragments of the activity share.
 */
package com.bytedance.i18n.search.ugc.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.adapter.SearchEmptyAdapter
import com.bytedance.i18n.search.base.adapter.SearchErrorAdapter
import com.bytedance.i18n.search.base.adapter.SearchLoadMoreAdapter
import com.bytedance.i18n.search.base.adapter.SearchLoadingAdapter
import com.bytedance.i18n.search.base.adapter.SearchResultDelegate
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.adapter.AdapterFactory
import com.ss.android.common.adapter.MultiTypeAdapter
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

/**
 * Base fragment that lists the items of a [UgcListViewModel].
 */
abstract class BaseSelectHomeItemFragment : BuzzAbsFragment() {

    /**
     * Created with the fragment, so it outlives a destroyed view and is attached again when the
     * view is recreated.
     */
    private val adapter = AdapterFactory.create()
    private val sharedViewModel by activityViewModels<SearchViewModel>()
    fun getAdapter(): MultiTypeAdapter = adapter

    private fun getViewModel(): SearchViewModel = sharedViewModel

    abstract fun getSearchViewModel(): UgcListViewModel

    abstract fun getRecyclerView(): RecyclerView?

    abstract fun initViews()

    abstract fun initData()

    abstract fun getRefreshLayout(): SwipeRefreshLayoutCustom?

    open fun initView() {
        // Default behaviour when a drag starts, and subclasses may override it. It asks the
        // activity-wide SearchViewModel to refresh.
        getViewModel().triggerRefresh()
    }

    // Called on each drag of the list; the popup pickers hide the keyboard here.
    open fun onListScrolled() {}

    /**
     * Set on the first move of a gesture and cleared on down, up or cancel, so each separate drag
     * refreshes once.
     */
    private var refreshedThisDrag = false

    private fun setupTouchListener() {
        // The first ACTION_MOVE of a drag calls initView, so one drag triggers one refresh.
        // Returning false leaves scrolling to the RecyclerView.
        getRecyclerView()?.setOnTouchListener { _, motionEvent ->
            when (motionEvent?.actionMasked) {
                // Clearing on down as well means the next drag still refreshes once, even when the
                // previous gesture's up was never seen.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    refreshedThisDrag = false
                MotionEvent.ACTION_MOVE -> {
                    if (!refreshedThisDrag) {
                        refreshedThisDrag = true
                        initView()
                    }
                    // Runs on every move event, not only on the first one of a drag.
                    onListScrolled()
                }
            }
            false
        }
    }

    private fun observeData() {
        getSearchViewModel().getItemsLiveData().observe(viewLifecycleOwner) {
            // Stops the spinner on every emission, including lists that end in an error or empty
            // marker.
            getRefreshLayout()?.setRefreshing(false)
            getAdapter().submitList(it)
        }
    }

    open fun showLoading() {
        // Pull-to-refresh is switched off during the first load and is not re-enabled in this
        // class.
        getRefreshLayout()?.isEnabled = false
        getRefreshLayout()?.isRefreshing = true
        setupRecycler()
    }

    private fun setupRecycler() {
        // Base binders are registered before the subclass's initViews adds its own binders.
        registerBaseBinders()
        initViews()
        getRecyclerView()?.layoutManager = LinearLayoutManager(requireContext())
        getRecyclerView()?.adapter = adapter
    }

    private fun registerBaseBinders() {
        adapter.registerBinder(SearchEmptyAdapter(null))
        // Error rows are wired to doRetry, and both load-more and loading rows are wired to
        // loadMore.
        adapter.registerBinder(SearchErrorAdapter(null, getSearchViewModel()::doRetry))
        adapter.registerBinder(SearchLoadMoreAdapter(getSearchViewModel()::loadMore))
        adapter.registerBinder(SearchLoadingAdapter(getSearchViewModel()::loadMore))
        adapter.registerBinder(SearchResultDelegate(null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs first, so subclass data is ready before showLoading calls initViews and
        // registers binders against getSearchViewModel.
        initData()
        showLoading()
        setupTouchListener()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
