/*
 * Hosts a tabbed pager. When the view is created, a subclass supplies tab holders through
 * createTabs, and setTabs then puts them into a FragmentPagerAdapter on the view pager, binds
 * their names to the sliding tab layout and picks the starting tab. A page-change listener keeps
 * two flags up to date: atFirstTab, which isEnabled reports, and pageSelected. Subclasses can
 * override the number of cached pages, the initial tab index and onTabPageSelected. Every tab
 * method looks up views through requireView, so these methods work only while the fragment's view
 * exists.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.utils.getItem
import id.co.quavinia.R
import java.lang.ref.WeakReference

abstract class FootballBaseMainFragment : FootballBaseFragment() {

    private var atFirstTab = true // 是否在 tab 的第一个 item 界面
    /**
     * The pager listener sets this to true on each page selection; setPageSelected is its only
     * other writer.
     */
    private var pageSelected = false

    /**
     * Holds the same list as tabs once setTabs has run; it is null before that, so getTabId
     * returns null then.
     */
    internal var tabHolders: List<FootballTabHolder>? = null

    /**
     * The current tab list that selectInitialTab reads; it starts empty, and an empty list makes
     * selectInitialTab return at once.
     */
    private var tabs: List<FootballTabHolder> = mutableListOf()

    /**
     * Pages come straight from the holders' fragments and titles from their top tabs, so page i
     * and title i always describe the same holder.
     */
    internal class TabPagerAdapter(private val fm: FragmentManager,
                                   private var tabHolders: List<FootballTabHolder>) : FragmentPagerAdapter(fm) {
        var pagerRef: WeakReference<ViewPager>? = null

        override fun getCount(): Int {
            return tabHolders.size
        }

        override fun getItem(position: Int): Fragment {
            return tabHolders[position].fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabHolders[position].topTab.showName
        }

        // Returning POSITION_NONE makes the pager drop and re-query every page on
        // notifyDataSetChanged, so a changed list replaces the old pages instead of keeping them.
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        // The weak reference lets the adapter point at its pager without keeping the pager alive.
        internal fun attachToPager(viewPager: ViewPager) {
            viewPager.adapter = this
            pagerRef = WeakReference(viewPager)
        }
    }


    /**
     * The view must already exist, because this looks up the pager and the tab layout; calling it
     * again replaces the adapter and rebinds the tabs.
     */
    fun setTabs(tabs: List<FootballTabHolder>) {
        this.tabs = tabs
        tabHolders = tabs
        updateTabSpacing(tabs.count())
        val adapter = TabPagerAdapter(childFragmentManager, tabs)
        val viewPager = requireView().requireViewById<SSViewPager>(R.id.base_football_vp)
        adapter.attachToPager(viewPager)

        // 设置预留缓存的页面数量
        viewPager.offscreenPageLimit = getOffscreenPageLimit()

        // Removing the listener first keeps only one copy registered when setTabs runs more than
        // once.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)

        bindTabsToLayout(tabs)

        // Jump to initial tab if was set.
        if (getInitialTabIndex() != 0) {
            // Writes the pager's private current-item field before the refresh below, so the pager
            // starts from the initial index; if the field cannot be set, the error is printed and
            // the currentItem assignment still moves the pager.
            try {
                val field = ViewPager::class.java.getDeclaredField("mCurItem")
                field.isAccessible = true
                field.setInt(viewPager, getInitialTabIndex())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            adapter.notifyDataSetChanged()
            viewPager.currentItem = getInitialTabIndex()

        }
        // Passes the pager's resulting index to sync the tab strip, for example 2 when
        // getInitialTabIndex returns 2.
        selectInitialTab(viewPager.currentItem)
    }

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.qr, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTabs()
    }


    /**
     * 设置 Tab 的均分占比，最多展示 3 个 均分
     */
    fun updateTabSpacing(count : Int) {
        // Example: 3 tabs share the width equally, while with 4 the layout is told not to space
        // them equally.
        val slidingTabLayout = requireView().requireViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
        slidingTabLayout.setTabSpaceEqual(count <= 3)
    }

    fun setAtFirstTab(atFirst: Boolean) {
        atFirstTab = atFirst
    }

    /**
     * Number of pages kept alive on each side of the current one; subclasses override it to change
     * that.
     */
    open fun getOffscreenPageLimit(): Int {
        return 3
    }

    /**
     * Any non-zero value makes setTabs jump to that page; 0 leaves the pager on its first page.
     */
    open fun getInitialTabIndex(): Int {
        return 0
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // This is false during any drag, even on tab 0.
            setAtFirstTab(state == ViewPager.SCROLL_STATE_IDLE && requireView().requireViewById<SlidingTabLayout>(R.id.football_sliding_tabs).getCurrentTab() == 0)
        }

        // Runs the subclass hook before marking the page as selected.
        override fun onPageSelected(position: Int) {
            onTabPageSelected(position)
            setPageSelected(true)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    /**
     * Called from onViewCreated, so the tabs are rebuilt each time the view is created.
     */
    fun loadTabs() {
        val newTabs = createTabs()
        setTabs(newTabs)
        tabHolders = newTabs
    }

    abstract fun createTabs(): List<FootballTabHolder>

    /**
     * Falls back to a tab flagged isDefault only when the given index is out of range, and the
     * last flagged tab wins. Example: with 4 tabs and index 5, flags on tabs 1 and 3 give 3; with
     * no flag the index stays 5, and nothing is selected unless the layout has more than 5 tabs.
     */
    private fun selectInitialTab(defaultCurrent: Int) {
        if (tabs.isEmpty()) {
            return
        }

        var defaultTab = defaultCurrent

        // check defaultTab
        if (defaultTab < 0 || defaultTab >= tabs.size) {
            for (i in 0 until tabs.size) {
                val tabInfo = tabs[i]
                if (tabInfo.topTab.isDefault) {
                    defaultTab = i
                }
            }
        }

        // check tabLayout size
        if (defaultTab >= 0) {

            val slidingTabLayout = requireView().requireViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
            if (defaultTab < slidingTabLayout.getTabCount()) {
                slidingTabLayout.setCurrentTab(defaultTab)
            }
        }
    }

    open fun onTabPageSelected(position: Int) {

    }

    private fun bindTabsToLayout(list: List<FootballTabHolder>) {
        // Null names become empty strings, so the name list keeps one entry per page.
        val tabNames = mutableListOf<String>().apply {
            list.forEach { item ->
                add(item.topTab.showName ?: "")
            }
        }

        val slidingTabLayout = requireView().requireViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
        // Both callbacks are empty, so selecting or reselecting a tab runs no extra code here.
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}
            override fun onTabReselect(position: Int) {}
        })

        val viewPager = requireView().requireViewById<SSViewPager>(R.id.base_football_vp)
        // Runs from setTabs after the adapter is attached to this pager.
        slidingTabLayout.setViewPager(viewPager, tabNames)
    }


    // 当前是否处于 tab 的第一个 item 页面
    override fun isEnabled(): Boolean {
        // Starts true; after the first scroll-state change it is true only while the pager is idle
        // on tab 0.
        return atFirstTab
    }

    fun getTabId(position: Int): CharSequence? {
        // Returns null when tabHolders has not been set yet.
        return tabHolders?.getItem(position)?.topTab?.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun isPageSelected(): Boolean {
        return pageSelected
    }

    fun setPageSelected(pageSelected: Boolean) {
        this.pageSelected = pageSelected
    }

}
