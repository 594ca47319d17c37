/*
 * Shows LoadingState rows with a holder inflated from R.layout.ih and binds nothing to them. The
 * listener's onDone runs each time the row's view is attached to the window, not when it is bound.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.adapter.listener.ActionCallback
import com.ss.android.article.ugc.ui.bean.LoadingState
import me.drakeet.multitype.ItemViewBinder

class ListenedItemDelegate(private val listener: ActionCallback?) :
    ItemViewBinder<LoadingState, ListenedItemViewHolder>() {
    /**
     * Runs again every time the row is reattached, for example when it scrolls back into view, so
     * onDone can fire more than once for one item.
     */
    override fun onViewAttachedToWindow(holder: ListenedItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        listener?.onDone()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ListenedItemViewHolder {
        return ListenedItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        holder: ListenedItemViewHolder,
        item: LoadingState
    ) {

    }
}
