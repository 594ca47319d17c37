package com.ss.android.buzz.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps to the position with its row at the top edge (a linear list's scrollToPosition only
 * brings the row into view); other layouts scroll to it as they do.
 */
fun RecyclerView.scrollToPositionCompat(position: Int) {
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        scrollToPosition(position)
    }
}
