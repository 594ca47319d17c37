package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a feed's cards: the divider's height below each card of a vertical list but the last, its
 * width after each card of a horizontal one.
 */
open class FeedDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var dividerWidth = 0
        private set
    var dividerHeight = 0
        private set

    fun setDividerSize(width: Int, height: Int) {
        dividerWidth = width
        dividerHeight = height
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.set(0, 0, dividerWidth, 0) else outRect.set(0, 0, 0, dividerHeight)
    }
}
