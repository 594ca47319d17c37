/*
 * Connects SearchStringItem entries to BuzzSearchNormalSugVH rows in the suggestion list. It
 * inflates the row layout, tells the list diff how to match and compare entries, and on each bind
 * wraps the shared event helper under its own name before delegating to the holder. Both listeners
 * are passed to every holder unchanged.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchStringItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzSearchNormalSugBinder(
    viewModel: SearchSugViewModel,
    private val eventParamHelper: EventParamHelper,
    private val wordSelectListener: (SearchEnterParams) -> Unit,
    private val wordFillingListener: (String) -> Unit
) : SearchSugBinder<SearchStringItem, BuzzSearchNormalSugVH>(
    viewModel,
    SearchStringItem::class.java
) {
    override fun areContentsTheSame(oldItem: SearchStringItem, newItem: SearchStringItem): Boolean {
        // Content equality is whatever the model's equals reports.
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): BuzzSearchNormalSugVH {
        return BuzzSearchNormalSugVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ku, parent, false)
        )
    }

    override fun areItemsTheSame(
        oldItem: SearchStringItem,
        newItem: SearchStringItem
    ): Boolean {
        // Two entries are the same row only when both id and text match, so the same id with new
        // text counts as a different row.
        return oldItem.id == newItem.id && oldItem.data == newItem.data
    }

    override fun onBindViewHolder(
        model: SearchStringItem,
        viewHolder: BuzzSearchNormalSugVH
    ) {
        // The base bind runs first; each bind then gets a fresh helper wrapping the shared one, so
        // parameters added per row do not accumulate on the shared helper.
        super.onBindViewHolder(model, viewHolder)
        val eventParams = EventParamHelper(
            eventParamHelper, BuzzSearchNormalSugBinder::class.java.name
        )
        viewHolder.bind(eventParams, model, wordSelectListener, wordFillingListener)
    }
}
