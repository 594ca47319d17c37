package com.ss.android.uilib.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import androidx.viewpager.widget.ViewPager

/**
 * A row of tab titles over a ViewPager: the selected page's title is highlighted, a tap on a
 * title turns the pager to it (while operation is enabled), and the row scrolls to keep the
 * selected title in view.
 */
open class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private val titles = ArrayList<String>()
    private var tabPaddingPx = dp(20f)
    private var tabSpaceEqual = false
    private var currentTab = 0
    private var tabSelectListener: OnTabSelectListener? = null
    private var selectColors: List<Int> = emptyList()
    private val badges = HashMap<Int, Int>()
    var textSelectColor = Color.parseColor("#FF222222")
    var textUnselectColor = Color.parseColor("#FF888888")

    /** False while the pager is being dragged or settling. */
    var isViewPagerScrollIdle = true
        private set

    /** While false, taps on the titles do not turn the pager. */
    var isOperationEnabled = true
        private set

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentTab = position
            updateTabStyles()
            scrollToCurrentTab()
        }

        override fun onPageScrollStateChanged(state: Int) {
            isViewPagerScrollIdle = state == ViewPager.SCROLL_STATE_IDLE
        }
    }

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * Binds the row to viewPager with one title per page, in page order.
     */
    fun setViewPager(viewPager: ViewPager, titles: List<String>) {
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        this.titles.clear()
        this.titles.addAll(titles)
        viewPager.removeOnPageChangeListener(pageListener)
        viewPager.addOnPageChangeListener(pageListener)
        currentTab = viewPager.currentItem
        notifyDataSetChanged()
    }

    /**
     * Binds the row to viewPager with the titles its adapter gives its pages.
     */
    fun setViewPager(viewPager: ViewPager) {
        val adapter = viewPager.adapter
        val count = adapter?.count ?: 0
        setViewPager(viewPager, (0 until count).map { adapter?.getPageTitle(it)?.toString() ?: "" })
    }

    /** Horizontal padding of each title, in dp. */
    fun setTabPadding(padding: Float) {
        tabPaddingPx = dp(padding)
        updateTabLayouts()
    }

    /** Whether the titles share the row's width equally instead of keeping their own widths. */
    fun setTabSpaceEqual(equal: Boolean) {
        tabSpaceEqual = equal
        updateTabLayouts()
    }

    /** Told of each tap on a title. */
    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        tabSelectListener = listener
    }

    /**
     * As setViewPager, the selected title drawn in the colour of its place in colors (repeating).
     */
    fun setViewPager(viewPager: ViewPager, titles: List<String>, colors: List<Int>) {
        selectColors = colors
        setViewPager(viewPager, titles)
    }

    /** Shows count beside the title at index; an index outside the tabs changes nothing. */
    fun showBadge(index: Int, count: Int) {
        if (index < 0 || index >= titles.size) {
            return
        }
        badges[index] = count
        getTitleView(index).text = "${titles[index]} $count"
    }

    fun hideBadge(index: Int) {
        if (badges.remove(index) != null && index < tabsContainer.childCount) {
            getTitleView(index).text = titles[index]
        }
    }

    fun setOperationEnabled(enabled: Boolean) {
        isOperationEnabled = enabled
    }

    /** Rebuilds the titles from the last bound list. */
    fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = badges[index]?.let { "$title $it" } ?: title
                gravity = Gravity.CENTER
                setOnClickListener {
                    if (isOperationEnabled) {
                        if (index == currentTab) {
                            tabSelectListener?.onTabReselect(index)
                        } else {
                            tabSelectListener?.onTabSelect(index)
                        }
                        viewPager?.currentItem = index
                    }
                }
            }
            tabsContainer.addView(tab)
        }
        updateTabLayouts()
        updateTabStyles()
    }

    /** Turns the pager to index; an index outside the tabs changes nothing. */
    fun setCurrentTab(index: Int) {
        if (index < 0 || index >= titles.size) {
            return
        }
        currentTab = index
        viewPager?.currentItem = index
        updateTabStyles()
    }

    fun getCurrentTab(): Int = currentTab

    fun getTabCount(): Int = tabsContainer.childCount

    fun getTitleView(index: Int): TextView = tabsContainer.getChildAt(index) as TextView

    private fun updateTabLayouts() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i)
            tab.setPadding(tabPaddingPx, 0, tabPaddingPx, 0)
            tab.layoutParams = if (tabSpaceEqual) {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            val selected = i == currentTab
            val selectColor = if (selectColors.isEmpty()) textSelectColor else selectColors[i % selectColors.size]
            tab.setTextColor(if (selected) selectColor else textUnselectColor)
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    private fun scrollToCurrentTab() {
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        smoothScrollTo(tab.left - (width - tab.width) / 2, 0)
    }
}
