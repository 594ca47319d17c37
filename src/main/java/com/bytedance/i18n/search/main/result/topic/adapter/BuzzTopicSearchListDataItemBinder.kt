/*
 * Binds topic search results into full-width rows that are built in code, each view wrapped in a
 * TopicPickViewHolder. A full bind runs the base adapter's bind first. It then passes the model to
 * the holder together with a child EventParamHelper tagged with this binder's class name. For
 * diffing, item identity comes from the nested data id and content equality from the response's
 * own equals.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchAdapter
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.ss.android.framework.statistic.EventParamHelper

class BuzzTopicSearchListDataItemBinder(
        viewModel: SearchResultViewModel,
        private val eventParamHelper: EventParamHelper
) : BaseSearchAdapter<SearchTopicResponse, TopicPickViewHolder>(viewModel, SearchTopicResponse::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): TopicPickViewHolder {
        return parent.context.run {
            BuzzTopicPickListDataItemView(this).apply {
                // Full width with wrapped height lets each row span the list and grow to fit its
                // content.
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }.run { TopicPickViewHolder(this) }
    }

    override fun onBindViewHolder(model: SearchTopicResponse, viewHolder: TopicPickViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        // A new helper is built on every bind, so each bound row gets its own tagged copy derived
        // from the shared parent helper.
        viewHolder.bindTopic(model, EventParamHelper(eventParamHelper, BuzzTopicSearchListDataItemBinder::class.java.name))
    }

    override fun onBindViewHolderWithPayloads(viewHolder: TopicPickViewHolder, position: Int, payloads: MutableList<Any>) {
        // Partial updates are ignored.
    }

    override fun areItemsTheSame(oldItem: SearchTopicResponse, newItem: SearchTopicResponse): Boolean {
        // If data is null on both sides, null == null holds, so the two responses count as the
        // same item.
        return oldItem.data?.id == newItem.data?.id
    }

    override fun areContentsTheSame(oldItem: SearchTopicResponse, newItem: SearchTopicResponse): Boolean {
        return oldItem == newItem
    }
}
