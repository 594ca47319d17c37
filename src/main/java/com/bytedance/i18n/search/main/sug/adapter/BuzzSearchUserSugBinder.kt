/*
 * Connects SearchSugData entries to user suggestion rows. It uses BuzzSearchUserSugVH, imported
 * under the alias SearchUserSugViewHolder. The binder inflates the row layout, tells the list diff
 * how to match and compare entries, and on each bind wraps the shared event helper before passing
 * it and the user-select callback to the holder.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.main.sug.adapter.BuzzSearchUserSugVH as SearchUserSugViewHolder
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzSearchUserSugBinder(
    viewModel: SearchSugViewModel,
    private val eventParamHelper: EventParamHelper,
    private val userSelectListener: (String) -> Unit
) : SearchSugBinder<SearchSugData, SearchUserSugViewHolder>(
    viewModel,
    SearchSugData::class.java
) {
    override fun areContentsTheSame(oldItem: SearchSugData, newItem: SearchSugData): Boolean {
        // Content equality is whatever the model's equals reports.
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): SearchUserSugViewHolder {
        return SearchUserSugViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.l2, parent, false)
        )
    }

    override fun areItemsTheSame(oldItem: SearchSugData, newItem: SearchSugData): Boolean {
        // Matches on id and the nested userId; if both entries have null data, the userIds compare
        // as null == null, so rows with the same id still match.
        return oldItem.id == newItem.id && oldItem.data?.userId == newItem.data?.userId
    }

    override fun onBindViewHolder(
        model: SearchSugData,
        viewHolder: SearchUserSugViewHolder
    ) {
        // The base bind runs before the holder's own bind.
        super.onBindViewHolder(model, viewHolder)
        val eventParams = EventParamHelper(
            eventParamHelper, BuzzSearchUserSugBinder::class.java.name
        )
        // The holder receives a helper named after this binder, not the raw shared one.
        viewHolder.bind(eventParams, model, userSelectListener)
    }
}
