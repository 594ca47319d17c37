package com.ss.android.buzz.photoviewer

import com.ixigua.touchtileimageview.FixScrollJumpViewPager

/**
 * All callbacks are empty, so subclasses override only those they need. The adapter stays
 * reachable to them.
 */
public open class AdapterPageChangeListener : FixScrollJumpViewPager.f {

    val adapter: FragmentPagerAdapterBase

    constructor(adapter: FragmentPagerAdapterBase) {
        this.adapter = adapter
    }

    override fun a(value: Int) {
    }

    override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    override fun b(value: Int) {
    }
}
