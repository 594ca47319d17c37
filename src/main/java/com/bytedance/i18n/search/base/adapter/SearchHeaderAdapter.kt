/*
 * Shows a static row from R.layout.kj for SearchState.Loading, with no exposure reporting and no
 * data bound.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.common.adapter.BaseItemViewBinder
import id.co.quavinia.R

class SearchHeaderAdapter: BaseItemViewBinder<SearchState.Loading, SearchHeaderViewHolder>(SearchState.Loading::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): SearchHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kj, parent, false)
        return SearchHeaderViewHolder(view)
    }

    override fun areItemsTheSame(oldItem: SearchState.Loading, newItem: SearchState.Loading): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents always match, so an equal Loading item is never rebound.
     */
    override fun areContentsTheSame(oldItem: SearchState.Loading, newItem: SearchState.Loading): Boolean = true

    /**
     * Nothing to bind, because the row shows no item data.
     */
    override fun onBindViewHolder(model: SearchState.Loading, viewHolder: SearchHeaderViewHolder) {

    }
}
