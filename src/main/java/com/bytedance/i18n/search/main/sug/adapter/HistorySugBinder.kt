/*
 * Binds text suggestion items (SearchTextItem) to BuzzSearchHistorySugVH rows. Like the topic
 * binder, it calls the base bind first so the show-timing hook runs. It then passes the holder the
 * item, a child event helper tagged with this class name, and two callbacks: one taking
 * SearchEnterParams, one taking a String. Rows count as the same item when both id and data are
 * equal.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchTextItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class HistorySugBinder(
    viewModel: SearchSugViewModel,
    private val eventParamHelper: EventParamHelper,
    private val wordSelect: (SearchEnterParams) -> Unit,
    private val wordFilling: (String) -> Unit
) : SearchSugBinder<SearchTextItem, BuzzSearchHistorySugVH>(
    viewModel,
    SearchTextItem::class.java
) {
    override fun onCreateViewHolder(parent: ViewGroup) = BuzzSearchHistorySugVH(
        LayoutInflater.from(parent.context).inflate(
            R.layout.ko, parent, false
        )
    )

    override fun areContentsTheSame(oldItem: SearchTextItem, newItem: SearchTextItem): Boolean {
        return oldItem == newItem
    }

    override fun onBindViewHolder(model: SearchTextItem, viewHolder: BuzzSearchHistorySugVH) {
        // Skipping this call would stop these rows from triggering the suggestion-show latency
        // event.
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bind(model, EventParamHelper(eventParamHelper, HistorySugBinder::class.java.name), wordSelect, wordFilling)
    }

    override fun areItemsTheSame(oldItem: SearchTextItem, newItem: SearchTextItem)
        = oldItem.id == newItem.id && oldItem.data == newItem.data
}
