package com.ss.android.buzz.util

import android.graphics.Point
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls to the top of the given RecyclerView.
 *
 * Returns false when the list cannot scroll up any further.
 */
fun RecyclerView.scrollToTop(): Boolean {
    return scrollToPositionEx(0)
}

/**
 * Returns false without scrolling when the list is already at the top, even if the position lies
 * further down.
 */
fun RecyclerView.scrollToPositionEx(position: Int): Boolean {
    //确定屏幕上第一个可见的item的layout position
    val firstVisibleItemPosition = getChildLayoutPosition(getChildAt(0))
    //确定屏幕上最后一个可见的item的layout position
    val lastVisibleItemPosition = getChildLayoutPosition(getChildAt(childCount - 1))

    if (!canScrollVertically(-1)) return false

    when {
        // Position 0 jumps there without animation.
        position == 0 -> scrollToPosition(0)
        position < firstVisibleItemPosition -> smoothScrollToPosition(position)
        // The target is on screen, so scroll by its child's top to bring it to the top edge. With
        // first visible 5 and position 7, child index 2 is used.
        position <= lastVisibleItemPosition -> {
            val movePosition = position - firstVisibleItemPosition
            if (movePosition in 0 until childCount) {
                smoothScrollBy(0, getChildAt(movePosition).top)
            }
        }
        else -> {
            smoothScrollToPosition(position)
        }
    }
    return true
}

/**
 * Get the location in the window for this view.
 */
fun View.locationInWindow(): Point {
    val xy = intArrayOf(0, 0)
    getLocationInWindow(xy)
    return Point(xy[0], xy[1])
}
