/*
 * Before each touch event is dispatched, asks the nearest ViewPager ancestor not to intercept, so
 * the ViewPager never takes a swipe from this list. Without a ViewPager ancestor it does nothing.
 */
package com.ss.android.uilib.pager2recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class SelfishRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        var currentParent: ViewParent? = parent
        // Climbs the parent chain until it finds a ViewPager or runs out of parents.
        while (currentParent != null && currentParent !is ViewPager) {
            currentParent = currentParent.parent
        }
        currentParent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

}
