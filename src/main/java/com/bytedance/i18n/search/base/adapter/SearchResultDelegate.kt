/*
 * Adapts SearchState.Empty items to rows inflated from the search_result_item layout, through a
 * BaseSearchAdapter given the state provider and the Empty class. The class overrides no bind
 * step, so the created holder is shown as inflated, and diffing treats every pair of items as
 * different.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.SearchState
import id.co.quavinia.R

class SearchResultDelegate(provider: SearchStateProvider?) :
    BaseSearchAdapter<SearchState.Empty, SearchResultViewHolder>(
        provider,
        SearchState.Empty::class.java
    ) {
    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SearchResultViewHolder {
        return SearchResultViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false)
        )
    }

    // Never treated as the same item, so every update rebinds it.
    override fun areItemsTheSame(
        oldItem: SearchState.Empty,
        newItem: SearchState.Empty
    ): Boolean {
        return false
    }

    /**
     * Also false, so even equal items count as changed.
     */
    override fun areContentsTheSame(
        oldItem: SearchState.Empty,
        newItem: SearchState.Empty
    ): Boolean {
        return false
    }

}
