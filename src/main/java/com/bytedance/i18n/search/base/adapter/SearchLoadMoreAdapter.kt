/*
 * Binds SearchState.Error items, a state separate from Failure, to rows inflated from R.layout.mg.
 * Each bind passes the loadMore callback to LoadMoreViewHolder.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.common.adapter.BaseItemViewBinder
import id.co.quavinia.R

class SearchLoadMoreAdapter(private val loadMore: () -> Unit):
    BaseItemViewBinder<SearchState.Error, LoadMoreViewHolder>(SearchState.Error::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): LoadMoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mg, parent, false)
        return LoadMoreViewHolder(view)
    }

    override fun onBindViewHolder(model: SearchState.Error, viewHolder: LoadMoreViewHolder) {
        viewHolder.bindLoadMore(loadMore)
    }

    /**
     * Error states with an equal exception count as the same row; full equality then decides
     * whether a rebind is needed.
     */
    override fun areItemsTheSame(oldItem: SearchState.Error, newItem: SearchState.Error): Boolean {
        return oldItem.exception == newItem.exception
    }

    override fun areContentsTheSame(oldItem: SearchState.Error, newItem: SearchState.Error): Boolean {
        return oldItem == newItem
    }
}
