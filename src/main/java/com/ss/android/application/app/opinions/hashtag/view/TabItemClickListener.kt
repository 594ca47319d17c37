package com.ss.android.application.app.opinions.hashtag.view

/**
 * Told when the user taps a tab (not when a swipe selects it), before the page changes.
 */
interface TabItemClickListener {
    fun onTabItemClick(tabItemPos: Int)
}
