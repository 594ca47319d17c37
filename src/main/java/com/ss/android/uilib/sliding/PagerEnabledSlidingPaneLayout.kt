package com.ss.android.uilib.sliding

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/**
 * The slide-to-close pane of a page. While side sliding is prohibited (a child that drags
 * sideways itself, such as a pager or a seek bar, asks for it), the pane neither takes nor handles
 * touches, so they all go to its content.
 */
class PagerEnabledSlidingPaneLayout(context: Context) : SlidingPaneLayout(context) {

    private var prohibitSideslip = false

    fun setProhibitSideslip(prohibit: Boolean) {
        prohibitSideslip = prohibit
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !prohibitSideslip && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        !prohibitSideslip && super.onTouchEvent(ev)
}
