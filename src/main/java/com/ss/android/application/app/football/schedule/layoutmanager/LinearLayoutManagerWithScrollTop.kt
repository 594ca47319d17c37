/*
 * A linear layout manager whose smooth scroll ends with the target item aligned to the top of the
 * list, instead of scrolling only until the item is visible.
 */
package com.ss.android.application.app.football.schedule.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.recyclerview.LinearLayoutManagerWrapper

class LinearLayoutManagerWithScrollTop(context: Context?) : LinearLayoutManagerWrapper(context) {
    override fun smoothScrollToPosition(
      recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int
  ) {
        // A new scroller is made for each call; its context comes from the RecyclerView and is
        // null when that view is null.
        val linearSmoothScroller = TopSmoothScroller(recyclerView?.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        // -1 snaps the target item to the start (top) of the list
        override protected fun getVerticalSnapPreference(): Int {
            return -1
        }
    }
}
