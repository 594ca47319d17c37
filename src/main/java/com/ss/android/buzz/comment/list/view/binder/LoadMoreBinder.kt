/*
 * Renders the LoadMoreItem footer. Each bind passes the item and the loadMore callback to
 * LoadMoreViewHolder.bind, so every time the footer is bound the holder calls loadMore.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.LoadMoreItem
import me.drakeet.multitype.ItemViewBinder

class LoadMoreBinder(private val loadMore: () -> Unit) : ItemViewBinder<LoadMoreItem, LoadMoreViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder {
        return LoadMoreViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: LoadMoreViewHolder, item: LoadMoreItem) {
        holder.bind(item, loadMore)
    }
}
