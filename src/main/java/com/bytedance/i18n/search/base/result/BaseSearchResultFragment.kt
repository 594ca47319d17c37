/*
 * Shows search results as tabbed pages in a ViewPager2 paired with a sliding tab layout.
 * onViewCreated seeds the pager with the subclass's tabs, wires the listeners, then observes the
 * result view model. Each result hides the loading overlay, rebuilds the tab list through
 * SearchResultRenderer, reusing fragments whose tabId matches, and diffs the old list against the
 * new one into the adapter. The adapter, tab-layout setup and tab sync all read the shared
 * tabModels field, so it is replaced before updates are dispatched. A collector started in init
 * shows the overlay whenever the activity-level current item changes.
 */
package com.bytedance.i18n.search.base.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchTab
import com.bytedance.i18n.search.page.SearchResultRenderer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.home.TabLayoutBinder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.uilib.tablayout.viewpager2.TitleProvider
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.flow.collect

/**
 *
 * 1. 监听currentItemState当前所处searchTab;
 * 2. 开启load动画;
 * 3. 监听resultViewModel.results, 构建所有tab页数据, 并更新viewPager与tabLayout.
 *
 * */

abstract class BaseSearchResultFragment : BuzzAbsFragment() {

    /**
     * Activity-scoped, so it is shared with other fragments of the host activity, while
     * resultViewModel below is private to this fragment.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val resultViewModel: SearchResultViewModel by viewModels()
    /**
     * Read by position in TabPagerAdapter, so reassigning it changes what the pager reports on its
     * next query.
     */
    private var tabModels: List<SearchTab> = emptyList()
    abstract fun createTabModels(): List<SearchTab>
    abstract fun shouldResetLoading(): Boolean
    private val tabDataProcessor = SearchResultRenderer()

    init {
        // Suspends until the fragment is STARTED, by which point onViewCreated has run, so
        // requireView inside the collector finds the view.
        lifecycleScope.launchWhenStarted {
            searchViewModel.currentItemState.collect {
                if (it == null) return@collect
                if (shouldResetLoading()) {
                    resultViewModel.loading.value = true
                }
                // The overlay is shown on every non-null emission; only the loading flag depends
                // on shouldResetLoading.
                val loadingLayout = requireView().findViewById<FrameLayout>(R.id.loading)!!
                loadingLayout.visibility = View.VISIBLE
            }
        }
    }


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only the first page enables the search model; selecting position 2, for example,
            // sets enabled to false.
            searchViewModel.enabled = position == 0
        }
    }

    private fun observeViewModels() {
        //1. 获取渲染所需的tab数据
        resultViewModel.results.observe(viewLifecycleOwner, {
            val loadingLayout = requireView().findViewById<FrameLayout>(R.id.loading)!!
            loadingLayout.visibility = View.GONE

            resultViewModel.loading.value = false
            // Snapshot of the previous tabs taken before tabModels is replaced, so the diff
            // compares old against new.
            val oldTabList = ArrayList<SearchTab>().apply {
                addAll(tabModels)
            }

            // A new tab with the same tabId as an old one keeps the old fragment instance instead
            // of a newly built one.
            val newTabList = tabDataProcessor.buildTabFragments(it, eventParamHelper, requireArguments()).also { newList ->
                newList.forEach { new ->
                    oldTabList.firstOrNull { old -> old.tabId == new.tabId }?.also { old ->
                        new.fragment = old.fragment
                    }
                }
            }

            // An empty result leaves the previous tabs and adapter untouched, though the overlay
            // is already hidden and loading is false.
            if (newTabList.isEmpty()) {
                return@observe
            }

            tabModels = newTabList

            val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)!!
            // Keeps every page alive off screen; with 4 tabs the limit is 4.
            viewPager.offscreenPageLimit = newTabList.size

            // With no adapter the diff is skipped, but the tab layout is still rebuilt below.
            viewPager.adapter?.also { adapter ->
                val diffResult = DiffUtil.calculateDiff(
                    object : DiffUtil.Callback() {
                        override fun getOldListSize() = oldTabList.size

                        override fun getNewListSize() = newTabList.size

                        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            return oldTabList[oldItemPosition].tabId == newTabList[newItemPosition].tabId
                        }

                        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            // Matching ids count as unchanged content, so the diff yields only
                            // inserts, removals and moves (detectMoves is true), never change
                            // notifications.
                            return areItemsTheSame(oldItemPosition, newItemPosition)
                        }
                    },
                    true
                )
                //2. 渲染tab数据
                diffResult.dispatchUpdatesTo(adapter)
            }
            //3. 重设tabLayout
            setupTabLayout()
        })

        //发布最新的id
        resultViewModel.latestId.observe(viewLifecycleOwner, {
            // A latestId of 0 is not published.
            if (it != 0L) {
                searchViewModel.publishTime(it)
            }
        })
    }

    private fun setupListeners() {
        //切换页面时同步当前tab
        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                syncTrendForTab(position)
            }
        })

        requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tabLayout)!!.setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                }

                override fun onTabReselect(position: Int) {
                    // Tapping the already selected tab asks the shared model to scroll to the top.
                    searchViewModel.triggerScrollToTop()
                }
            })
    }

    private fun setupViewPager() {
        // tabModels must be set before the adapter is attached, because the adapter reads its size
        // and entries.
        tabModels = createTabModels()
        val viewPager: ViewPager2 = requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        viewPager.setAnimation(null)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        viewPager.adapter = TabPagerAdapter(this)
        setupTabLayout()
        // The callback that syncs on page changes is only registered later in setupListeners, so
        // the first tab is synced here directly.
        syncTrendForTab(0)
    }

    override fun onDestroy() {
        //取消此处的监听.
        view?.findViewById<ViewPager2>(R.id.viewPager)?.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    /**
     * 同步TabLayout的数据.
     *
     * */
    private fun setupTabLayout() {
        ServiceFactory.getService(TabLayoutBinder::class.java).also {
            val tabLayout = requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tabLayout)!!
            it.bindViewPagerTabLayout(tabLayout)
            tabLayout.setViewPager(requireView().findViewById<ViewPager2>(R.id.viewPager)!!)
            // A single tab hides the tab bar; two or three tabs are spaced equally, four or more
            // are not.
            when (tabModels.size) {
                1 -> tabLayout.visibility = View.GONE
                else -> {
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.setTabSpaceEqual(tabModels.size <= 3)
                }
            }
            // Every rebuild selects the first tab again.
            tabLayout.selectFirstTab()
            tabLayout.populateTabs()
        }
    }

    private fun syncTrendForTab(position: Int) {
        // The Long tabId is converted to Int; a position with no tab falls back to 0, e.g.
        // position 5 with 3 tabs gives 0.
        searchViewModel.tabOverride = (DimensionUtils.getOrNull(tabModels, position)?.tabId ?: 0).toInt()
    }

    /**
     * 按tabModels提供ViewPager的页面与标题.
     * */
    private inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), TitleProvider {

        override fun getItemCount(): Int = tabModels.size

        /**
         * Returns the fragment held in the tab model rather than building one, so a fragment
         * reused across results stays the same instance.
         */
        override fun createFragment(position: Int): Fragment = tabModels[position].fragment

        override fun getTitle(position: Int): CharSequence = tabModels[position].title

        /**
         * tabId serves as the stable item id, letting FragmentStateAdapter match pages to
         * fragments across the diff; containsItem below checks the current tabs for it.
         */
        override fun getItemId(position: Int): Long = tabModels[position].tabId

        override fun containsItem(itemId: Long): Boolean =
            tabModels.firstOrNull { (it.tabId == itemId) } != null

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupListeners()
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must contain the loading, viewPager and tabLayout views, since each lookup is
        // forced non-null.
        return inflater.inflate(R.layout.a15, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }
}
