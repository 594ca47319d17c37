package com.ss.android.uilib.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The pager whose touch handling does not throw when a touch comes while its pages change (the
 * support library's "pointerIndex out of range").
 */
class NoPreLoadViewPagerFixCrash @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoPreLoadViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
