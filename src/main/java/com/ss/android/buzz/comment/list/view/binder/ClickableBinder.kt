/*
 * Renders a ClickableItem row with a FirstItemViewHolder and sends any tap on that row to the
 * clickItem callback given at construction; the item's own data is never read.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.ClickableItem
import com.ss.android.buzz.comment.list.view.holder.FirstItemViewHolder
import me.drakeet.multitype.ItemViewBinder

class ClickableBinder(val clickItem: () -> Unit) : ItemViewBinder<ClickableItem, FirstItemViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FirstItemViewHolder {
        return FirstItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: FirstItemViewHolder, item: ClickableItem) {
        // The listener is set again on every bind, so a recycled holder always calls this binder's
        // callback.
        holder.itemView.setOnClickListener {
            clickItem()
        }
    }
}
