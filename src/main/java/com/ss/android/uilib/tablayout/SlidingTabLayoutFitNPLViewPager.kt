package com.ss.android.uilib.tablayout

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.viewpager.NoPreLoadViewPager

/**
 * The tab row for a NoPreLoadViewPager.
 */
class SlidingTabLayoutFitNPLViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingTabLayout(context, attrs) {

    /** Binds the row to viewPager's pages; a missing pager changes nothing. */
    fun setViewPager(viewPager: NoPreLoadViewPager?) {
        viewPager?.let { super.setViewPager(it) }
    }

    /** Redraws the titles of the bound pages. */
    fun refreshTabs() = notifyDataSetChanged()
}
