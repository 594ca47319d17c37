/*
 * Binds SearchState.Failure items to rows inflated from R.layout.md. The base class adds exposure
 * reporting, and the view holder sets the message and wires retry to the row's retry text.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.model.SearchState
import id.co.quavinia.R

/**
 * config is handed to the base class for exposure; retry is the action run when the retry text is
 * tapped.
 */
class SearchErrorAdapter(private val config: SearchStateProvider?, private val retry: () -> Unit):
    BaseSearchAdapter<SearchState.Failure, SearchErrorViewHolder>(config, SearchState.Failure::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): SearchErrorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.md, parent, false)
        return SearchErrorViewHolder(view)
    }

    /**
     * Failures carrying an equal exception count as the same row.
     */
    override fun areItemsTheSame(oldItem: SearchState.Failure, newItem: SearchState.Failure): Boolean {
        return oldItem.exception == newItem.exception
    }

    override fun areContentsTheSame(oldItem: SearchState.Failure, newItem: SearchState.Failure): Boolean {
        return oldItem == newItem
    }

    override fun onBindViewHolder(model: SearchState.Failure, viewHolder: SearchErrorViewHolder) {
        // The base call registers exposure reporting before the retry listener is attached.
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bindRetry(retry)
    }
}
