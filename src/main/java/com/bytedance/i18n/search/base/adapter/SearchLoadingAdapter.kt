/*
 * Binds SearchState.Idle items to blank rows from R.layout.me. Each bind calls loadMore, so this
 * row acts as the trigger for the next page.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.common.adapter.BaseItemViewBinder
import id.co.quavinia.R

class SearchLoadingAdapter(
    private val loadMore: () -> Unit): BaseItemViewBinder<SearchState.Idle, BlankViewHolder>(SearchState.Idle::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): BlankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.me, parent, false)
        return BlankViewHolder(view)
    }

    /**
     * Both checks return false, so an Idle item never matches an earlier one, including itself.
     */
    override fun areItemsTheSame(oldItem: SearchState.Idle, newItem: SearchState.Idle): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: SearchState.Idle, newItem: SearchState.Idle): Boolean {
        return false
    }

    // Binding the loading footer triggers the next page request
    override fun onBindViewHolder(model: SearchState.Idle, viewHolder: BlankViewHolder) {
        loadMore()
    }
}
