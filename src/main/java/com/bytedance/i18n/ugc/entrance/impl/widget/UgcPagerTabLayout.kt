/*
 * A horizontally scrolling tab strip that keeps the selected tab centred on screen. Tab views sit
 * in a linear container between two spacer views, and the spacers are sized so that the first and
 * last tabs can also scroll to the centre. Tapping a tab selects it. Lifting a finger schedules a
 * recentre 100 ms later that selects whichever tab lies under the centre, and a new touch cancels
 * it. setupTabs must supply tabs first; selectTab does nothing while there are none.
 */
package com.bytedance.i18n.ugc.entrance.impl.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.bytedance.common.utility.ScreenUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlin.math.min

/**
 * 用于创作者入口页面的tablayout
 */
class UgcPagerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Measures to exactly the size last given to setSize, ignoring the parent's constraints, and
     * draws nothing.
     */
    private class SpacerView(context: Context) : View(context) {
        private var width = 0
        private var height = 0

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(width, height)
        }

        override fun draw(canvas: Canvas) {
            // 不绘制
        }
    }

    /**
     * isVisible controls the tab's red dot, not the tab itself.
     */
    class Tab(
        val titleResId: Int,
        val tag: Any? = null,
        val isVisible: Boolean = false
    )

    interface OnTabChangeListener {
        fun onTabSelected(previousIndex: Int?, previousTab: Tab?, index: Int, tab: Tab)
    }

    /**
     * Children are ordered left spacer, tab views, right spacer, so tab i is child i + 1 and the
     * tab count is childCount minus 2.
     */
    private class MyLinearLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
        val extraSpace = ScreenUtils.getScreenWidth(context) / 2
        private val leftSpacer = SpacerView(context)
        private val rightSpacer = SpacerView(context)

        val tabViewCount: Int
            get() = childCount - 2

        fun removeTabViews() {
            // Removes only the children between the spacers.
            removeViews(1, tabViewCount)
        }

        fun getTabView(index: Int): View {
            return getChildAt(index + 1)
        }

        fun addTabView(child: View, params: LayoutParams) {
            // Inserting at childCount - 1 places the tab just before the right spacer.
            addView(child, childCount - 1, params)
        }

        /**
         * Measures twice. The first pass, with zero-size spacers, finds the row height and tab
         * widths. Each spacer is then sized to half the screen width minus half its neighbouring
         * tab. For example, with a 1080 px screen and a 200 px first tab, the left spacer is 440,
         * which puts that tab's centre at 540.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (tabViewCount == 0) {
                leftSpacer.setSize(0, 0)
                rightSpacer.setSize(0, 0)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                leftSpacer.setSize(0, 0)
                rightSpacer.setSize(0, 0)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                val height: Int = measuredHeight
                val fView = getTabView(0)
                val lView = getTabView(tabViewCount - 1)
                leftSpacer.setSize(extraSpace - fView.measuredWidth / 2, height)
                rightSpacer.setSize(extraSpace - lView.measuredWidth / 2, height)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        init {
            super.addView(leftSpacer)
            super.addView(rightSpacer)
        }
    }

    /**
     * Both views get ids because the framework only saves and restores state for views that have
     * one.
     */
    private val scrollView: HorizontalScrollView = MyHorizontalScrollView(context).apply {
        id = R.id.ugc_entrance_tab_sv
    }
    private val tabContainer = MyLinearLayout(context).apply {
        id = R.id.ugc_entrance_tab_lo
    }

    /**
     * -1 means nothing has been selected yet.
     */
    private var selectedIndex: Int = -1

    val selectedTab: Tab?
        get() {
            val index = selectedIndex
            val length = tabs.size
            return if (index in 0 until length) {
                tabs[index]
            } else {
                null
            }
        }

    private val tabPadding = DimensionUtils.dpToPx(12, context).toInt()
    private val listeners = ArrayList<OnTabChangeListener>()
    /**
     * Posted 100 ms after a touch ends, so the strip settles on the nearest tab.
     */
    private val recenterRunnable = Runnable {
        selectNearestTab()
    }
    private var tabs = arrayOf<Tab>()

    private fun selectNearestTab() {
        // The scroll view's midpoint plus scrollX puts the screen centre into the tab container's
        // coordinates, the same space as the tab views' left and right.
        val centralPos = (scrollView.left + scrollView.right) / 2 + scrollView.scrollX
        val containerView = tabContainer
        val tabViewCount = containerView.tabViewCount
        var nearestIndex = 0
        // Walks the tabs from left to right, treating the midpoint between one tab's right edge
        // and the next tab's left edge as the boundary between them. It stops at the first
        // boundary past the centre. For example, with tab 0 ending at 500, tab 1 spanning 500–700
        // and the centre at 650, the result is tab 1. With one tab, or a centre before the first
        // boundary, it stays 0.
        if (tabViewCount > 1) {
            var left = containerView.getTabView(0).right
            for (i in 1 until tabViewCount) {
                val tabView = containerView.getTabView(i)
                val r = tabView.left
                if ((left + r) / 2 > centralPos) {
                    break
                }
                left = tabView.right
                nearestIndex = i
            }
        }
        selectTab(nearestIndex, true)
    }

    fun addOnTabChangeListener(listener: OnTabChangeListener) {
        listeners.add(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A new touch cancels any pending recentre so it cannot pull the strip away mid-drag.
            // The event is still passed on unconsumed.
            MotionEvent.ACTION_DOWN -> removeCallbacks(recenterRunnable)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> postDelayed(recenterRunnable, 100)
        }
        return super.dispatchTouchEvent(ev)
    }

    init {
        scrollView.isHorizontalScrollBarEnabled = false
        addView(
            scrollView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )

        tabContainer.orientation = LinearLayout.HORIZONTAL
        // Disabling splitting keeps a second finger from reaching a different tab during the same
        // gesture.
        tabContainer.isMotionEventSplittingEnabled = false
        scrollView.addView(tabContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun createTabView(tab: Tab): Pair<View, LinearLayout.LayoutParams> {
        val view = RedDotTextView(context)
        view.gravity = Gravity.CENTER
        view.setPadding(tabPadding, 0, tabPadding, 0)

        view.textView.setText(tab.titleResId)

        view.textView.let {
            it.setTypeface(it.typeface, Typeface.BOLD)
            // The Kotlin textSize setter is in sp units.
            it.textSize = 18f
        }

        view.redDot.visibility = if (tab.isVisible) View.VISIBLE else View.GONE

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        return Pair(view, layoutParams)
    }

    fun setupTabs(tabs: Array<Tab>) {
        // Only the same array instance is skipped; passing a new array, even with equal contents,
        // rebuilds every tab view.
        if (tabs === this.tabs) {
            return
        }

        this.tabs = tabs
        tabContainer.removeTabViews()
        // One debounced listener serves all tabs, reading each tab's position from the view tag
        // set below.
        val onClickListener = object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View) {
                val position = view.tag as? Int ?: return
                // Cancels any pending recentre so it cannot override the tapped tab.
                removeCallbacks(recenterRunnable)
                selectTab(position, true)
            }
        }
        tabs.forEachIndexed { index, tab ->
            val (view, params) = createTabView(tab)
            view.tag = index
            view.setOnClickListener(onClickListener)
            tabContainer.addTabView(view, params)
        }

        // Posted so that the tab views have been laid out and their positions are known. The kept
        // selectedIndex is clamped by selectTab, so -1 becomes 0 and an index past the new list
        // becomes the last tab.
        post {
            selectTab(selectedIndex, false)
        }
    }

    /**
     * 切换tab
     */
    fun selectTab(index: Int, smooth: Boolean) {
        if (tabs.isEmpty()) {
            return
        }
        // Clamps into range: with 3 tabs, an index of 7 becomes 2 and -1 becomes 0.
        val targetIndex = min(index, tabs.size - 1).coerceAtLeast(0)
        val previousIndex = selectedIndex
        selectedIndex = targetIndex
        val centralPos = (scrollView.left + scrollView.right) / 2 + scrollView.scrollX
        val newSelected = tabContainer.getTabView(selectedIndex)

        if (newSelected is RedDotTextView) {
            // Once shown as selected, a tab's red dot stays hidden; only rebuilding the tabs
            // through setupTabs brings it back for tabs marked visible.
            newSelected.redDot.visibility = View.GONE
        }

        val targetPos = (newSelected.left + newSelected.right) / 2
        // Scrolls by the gap between the centre and the tab's midpoint: a centre of 540 and a
        // target of 900 scroll by 360.
        if (centralPos != targetPos) {
            if (smooth) {
                scrollView.smoothScrollBy(targetPos - centralPos, 0)
            } else {
                scrollView.scrollBy(targetPos - centralPos, 0)
            }
        }

        val size = tabContainer.tabViewCount
        for (i in 0 until size) {
            tabContainer.getTabView(i).isSelected = (i == selectedIndex)
        }

        // Listeners hear only real changes. Reselecting the current tab still recentres it but
        // notifies nobody. A previous index of -1 is reported as null, and getOrNull gives null
        // when the previous index is beyond the current tab array.
        if (previousIndex != selectedIndex) {
            listeners.forEach {
                val lastPosition = if (previousIndex >= 0) previousIndex else null
                val lastTab = if (previousIndex >= 0) tabs.getOrNull(previousIndex) else null
                it.onTabSelected(lastPosition, lastTab, targetIndex, tabs[targetIndex])
            }
        }
    }

    companion object
}
