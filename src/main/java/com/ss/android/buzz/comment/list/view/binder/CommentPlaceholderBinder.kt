/*
 * Shows PlaceholderItem rows by creating a PlaceholderViewHolder. Binding is empty, so the row's
 * look is fixed when the holder is created and never depends on the item.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.PlaceholderItem
import com.ss.android.buzz.comment.list.view.holder.PlaceholderViewHolder
import me.drakeet.multitype.ItemViewBinder

class CommentPlaceholderBinder :
    ItemViewBinder<PlaceholderItem, PlaceholderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceholderViewHolder {
        return PlaceholderViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, item: PlaceholderItem) {
    }

}
