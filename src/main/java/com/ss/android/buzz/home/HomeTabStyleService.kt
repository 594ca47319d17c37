package com.ss.android.buzz.home

import com.ss.android.uilib.tablayout.SlidingTabLayout

/**
 * Gives a page's tab strip the look of the main page's tabs.
 */
interface HomeTabStyleService {
    fun decorate(tabLayout: SlidingTabLayout)
}
