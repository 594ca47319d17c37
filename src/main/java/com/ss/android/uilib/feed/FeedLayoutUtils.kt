package com.ss.android.uilib.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Visible positions of a feed list, for the list layouts the feeds use (linear or grid, and
 * staggered); NO_POSITION when there is no layout manager or none is known.
 */
object FeedLayoutUtils {
    fun findFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int = when (layoutManager) {
        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }

    fun findLastVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int = when (layoutManager) {
        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }

    fun findLastCompletelyVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int = when (layoutManager) {
        is LinearLayoutManager -> layoutManager.findLastCompletelyVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findLastCompletelyVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }
}
