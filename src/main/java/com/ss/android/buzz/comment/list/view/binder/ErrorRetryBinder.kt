/*
 * Binds RetryItem entries to an error row whose retry action calls back into the owner.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ss.android.buzz.comment.list.RetryItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ErrorRetryBinder(val onErrorRetryClick: () -> Unit) :
    ItemViewBinder<RetryItem, RetryViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryViewHolder  =
        RetryViewHolder(inflater.inflate(R.layout.comment_error_layout, parent, false))

    override fun onBindViewHolder(holder: RetryViewHolder, item: RetryItem) {
        // The constructor lambda is wrapped as an OnClickListener, and RetryViewHolder decides
        // which view receives it.
        holder.bind(item, View.OnClickListener { onErrorRetryClick.invoke() })
    }

    override fun onViewAttachedToWindow(holder: RetryViewHolder) {
        // LayoutParams are of the staggered-grid type only after that layout manager has attached
        // the view. Checking here lets the error row span every column, and under any other layout
        // manager the safe cast fails and nothing changes.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }
}
