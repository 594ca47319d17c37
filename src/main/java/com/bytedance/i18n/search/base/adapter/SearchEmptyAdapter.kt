/*
 * Binds SearchState.Content2 items to rows inflated from R.layout.mc; the base class adds exposure
 * reporting and SearchEmptyViewHolder fills the text and icon.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.SearchState
import id.co.quavinia.R

class SearchEmptyAdapter(config: SearchStateProvider?):
    BaseSearchAdapter<SearchState.Content2, SearchEmptyViewHolder>(config, SearchState.Content2::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): SearchEmptyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mc, parent, false)
        return SearchEmptyViewHolder(view)
    }

    /**
     * Rows with equal text count as the same item; areContentsTheSame then compares the whole
     * state to decide whether a rebind is needed.
     */
    override fun areItemsTheSame(oldItem: SearchState.Content2, newItem: SearchState.Content2): Boolean {
        return oldItem.text == newItem.text
    }

    override fun areContentsTheSame(oldItem: SearchState.Content2, newItem: SearchState.Content2): Boolean {
        return oldItem == newItem
    }

    override fun onBindViewHolder(model: SearchState.Content2, viewHolder: SearchEmptyViewHolder) {
        // The base call registers the exposure reporter and must stay before the row is filled.
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bindEmptyState(model)
    }
}
