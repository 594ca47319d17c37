/*
 * Binds SearchState.Title items to rows inflated from search_title_item, passing each title string
 * to SearchTitleViewHolder. For list diffing, two items are the same row when their titles match,
 * and they have the same contents when the items compare equal with ==.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.model.SearchState
import com.ss.android.common.adapter.BaseItemViewBinder
import id.co.quavinia.R

class SearchTitleDelegate : BaseItemViewBinder<SearchState.Title, SearchTitleViewHolder>(SearchState.Title::class.java) {
    override fun onCreateViewHolder(parent: ViewGroup): SearchTitleViewHolder {
        return SearchTitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.search_title_item, parent, false)
        )
    }

    override fun areContentsTheSame(oldItem: SearchState.Title, newItem: SearchState.Title): Boolean {
        // Uses the model's equals, so whatever it compares decides whether the row rebinds.
        return oldItem == newItem
    }

    override fun onBindViewHolder(model: SearchState.Title, viewHolder: SearchTitleViewHolder) {
        viewHolder.bindTitle(model.title)
    }

    override fun areItemsTheSame(
        oldItem: SearchState.Title,
        newItem: SearchState.Title
    ): Boolean {
        // Matching title text alone identifies an item: two Title items both titled "Recent" count
        // as one row, and areContentsTheSame then decides whether it rebinds.
        return oldItem.title == newItem.title
    }

}
