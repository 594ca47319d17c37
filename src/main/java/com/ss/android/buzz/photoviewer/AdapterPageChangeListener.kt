/*
 * Gives pager page-change listeners a base that keeps the pager adapter and leaves all three
 * callbacks empty, so subclasses override only the ones they need.
 */
package com.ss.android.buzz.photoviewer

import com.ixigua.touchtileimageview.FixScrollJumpViewPager

public open class AdapterPageChangeListener : FixScrollJumpViewPager.f {

    val adapter: FragmentPagerAdapterBase

    constructor(adapter: FragmentPagerAdapterBase) {
        this.adapter = adapter
    }

    override fun onPageSelected(value: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    override fun onPageScrollStateChanged(value: Int) {
    }
}
