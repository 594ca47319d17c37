/*
 * Shows a loading view, asks SuperGroupSelectViewModel for the tab list, then either shows an
 * error view or fills a pager with one SuperGroupSelectHomeItemFragment per usable tab.
 * onViewCreated runs its steps in order: error-click listener, pager adapter, LiveData observer,
 * then the first fetch. Tapping the error view goes back through reloadData. The three show*State
 * methods make exactly one of the loading view, the error view or the pager visible.
 */
package com.bytedance.i18n.search.ugc.supergroup.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.ugc.supergroup.home.home.SuperGroupHomePagerAdapter
import com.bytedance.i18n.search.ugc.supergroup.home.item.SuperGroupSelectHomeItemFragment
import com.ss.android.article.ugc.bean.trace.TraceParamKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.model.BuzzTabList
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash
import id.co.quavinia.R

/**
 * 超话选择面板的主Fragment
 */
class SuperGroupSelectHomeFragment : BuzzAbsFragment() {

    /**
     * Created once in setupViewPager and reused; applyTabData replaces its pages on each result.
     */
    private var pagerAdapter: SuperGroupHomePagerAdapter? = null
    /**
     * viewModels() scopes the ViewModel to this fragment, so it and its LiveData outlive a
     * recreated view.
     */
    private val viewModel by viewModels<SuperGroupSelectViewModel>()

    /**
     * Retries loading when the error view is tapped, with DEFAULT_INTERVAL passed to
     * DebouncedClickListener.
     */
    class ErrorClickListener(
            interval: Long,
            private val fragment: SuperGroupSelectHomeFragment
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            // A null view is ignored and does not reload.
            v ?: return
            fragment.reloadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.kx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindErrorView()
        setupViewPager()
        observeViewModel()
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A missing trace params object or a missing "scene" argument falls back to an empty string,
     * so all four keys are put every time.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        helper.putParam("search_type", "super_topic")
        helper.putParam("trace_id", PassThroughExtras.getTraceParams(this, TraceParamKeys.traceParamsKey())?.traceId ?: "")
        helper.putParam("scene", arguments?.getString("scene") ?: "")
        helper.putParam("helo_sug_position", "post_super_topic")
    }

    private fun bindErrorView() {
        setErrorClickListener()
    }

    private fun setErrorClickListener() {
        // requireView and !! throw if the view or super_group_error is missing; this is only
        // reached from onViewCreated, where the view exists.
        requireView().findViewById<View>(R.id.super_group_error)!!
                .setOnClickListener(ErrorClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.getResults().observe(viewLifecycleOwner) {
            val tabs = it.tabs
            // Example: tabs = [] with error = null still shows the error view, as does any
            // non-null error even when tabs are present.
            if (it.error != null || tabs.isNullOrEmpty()) {
                // 后端没有对应的数据，当成error处理
                showErrorState()
                return@observe
            }
            applyTabData(it)
        }
    }

    private fun setupViewPager() {
        pagerAdapter = SuperGroupHomePagerAdapter(childFragmentManager)
        view?.findViewById<NoPreLoadViewPager>(R.id.super_group_view_pager)?.adapter = pagerAdapter

        // NoOpTouchListener returns false for every event, so the pager's own touch handling still
        // runs.
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.setOnTouchListener(NoOpTouchListener)
    }

    private fun applyTabData(data: BuzzTabList) {
        val bindTitles = mutableListOf<String>()
        val bindFragments = mutableListOf<SuperGroupSelectHomeItemFragment>()
        data.tabs?.forEach {
            val title = it.tabName ?: ""
            val type = it.tabKey ?: ""
            // Tabs missing a name or a key are skipped together, so bindTitles and bindFragments
            // keep the same length and line up by index.
            if (title.isNotEmpty() && type.isNotEmpty()) {
                bindTitles.add(title)
                bindFragments.add(SuperGroupSelectHomeItemFragment().apply {
                    setTabType(type)
                })
            }
        }

        pagerAdapter?.apply {
            setData(bindFragments, bindTitles)
            // setData followed by notifyDataSetChanged makes the pager rebuild its pages from the
            // new lists.
            notifyDataSetChanged()
        }

        // 如果只有一个数据就不展示tab
        if (bindTitles.size == 1) {
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility = View.GONE
        } else {
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.setTabSpaceEqual(bindTitles.size <= 3)
            view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.visibility = View.VISIBLE
        }
        // The strip is bound to the pager and refreshed on every result, even when hidden, so it
        // tracks the new titles.
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.setViewPager(view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager))
        view?.findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.super_group_tab_layout)?.refreshTabs()

        // The tab layout's visibility is not touched here because it was already set above.
        showContentState()
    }

    private fun showLoadingState() {
        view?.findViewById<View>(R.id.super_group_loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_tab_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_view_pager)?.visibility = View.GONE
    }

    private fun showErrorState() {
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_loading)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_tab_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.GONE
        view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.super_group_view_pager)?.visibility = View.GONE
    }

    private fun showContentState() {
        view?.findViewById<View>(R.id.topic_list_view_line)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_view_pager)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.super_group_loading)?.visibility = View.GONE
        view?.findViewById<View>(R.id.super_group_error)?.visibility = View.GONE
    }

    private fun reloadData() {
        // The loading state is shown before the fetch starts, so it covers the wait until the
        // observer receives a result.
        showLoadingState()
        // Each call launches a new fetch; an earlier one still running is not cancelled.
        viewModel.fetchSuperGroupData()
    }

    object NoOpTouchListener : View.OnTouchListener {
        /**
         * Every branch returns false, so down, move and cancel are treated like any other action
         * and no touch is consumed.
         */
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                    return false
                }
            }
            return false
        }
    }
}
