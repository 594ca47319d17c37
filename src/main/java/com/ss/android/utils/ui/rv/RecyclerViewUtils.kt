package com.ss.android.utils.ui.rv

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /**
     * Runs block now, or once the list is done laying out (a list's adapter may not be changed
     * while it computes its layout).
     */
    fun runWhenReady(recyclerView: RecyclerView, block: () -> Unit) {
        if (recyclerView.isComputingLayout) {
            recyclerView.post { runWhenReady(recyclerView, block) }
        } else {
            block()
        }
    }
}
