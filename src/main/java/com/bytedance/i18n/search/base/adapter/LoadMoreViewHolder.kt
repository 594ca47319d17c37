/*
 * Holds a load-more row whose whole item view, when tapped, calls a supplied callback through a
 * debounced click listener.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.DebouncedClickListener

class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each call replaces the item view's earlier click listener, so a recycled holder runs only
     * the latest callback.
     */
    fun bindLoadMore(loadMore: () -> Unit) {
        // Debounced so that quick repeated taps start only one load.
        itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // A null view skips the callback.
                v ?:return
                loadMore()
            }
        })
    }

}
