/*
 * Forwards the last-visible lookup to FeedLayoutUtils, so a null or unknown layout manager gives
 * NO_POSITION.
 */
package com.ss.android.uilib.feed

import androidx.recyclerview.widget.RecyclerView

/**
 * FeedLayoutUtils under the older views' names.
 */
object LayoutManagerHelper {
    @JvmStatic
    fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager?): Int =
        FeedLayoutUtils.findLastVisiblePosition(layoutManager)
}
