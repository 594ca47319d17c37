/*
 * A horizontal RecyclerView for recommended-user cards that coordinates touches with the
 * containers around it. Each intercept check is first reported to RecommendCardHelper, and each
 * dispatched event may ask the nearest ViewPager ancestor to stop intercepting.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ss.android.buzz.recommenduser.RecommendCardHelper

class BuzzRecmdHorizontalRecView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        RecommendCardHelper.handleTouch(this, context, e)
        return super.onInterceptTouchEvent(e)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // True when the list sits at its start or its end, or cannot scroll sideways at all.
        if (!(canScrollHorizontally(-1) && canScrollHorizontally(1))) {
            var parentView = parent
            while (parentView != null && parentView !is ViewPager) {
                parentView = parentView.parent
            }
            // If there is no ViewPager ancestor, the loop ends at null and no request is made.
            parentView?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }
}
