/*
 * Binds TopicTab list items to TopicPickViewHolder rows built from BuzzTopicPickListDataItemView.
 * The adapter adds no logic of its own: each bind hands the item and the show and click callbacks
 * given at construction to the holder's bindSugTopic.
 */
package com.bytedance.i18n.search.ugc.supergroup.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.adapter.TopicPickViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.topic.item.TopicItem.TopicTab
import com.ss.android.common.adapter.BaseItemViewBinder
import com.ss.android.framework.statistic.EventParamHelper

class SuperGroupTopicAdapter(
        private val eventParamHelper: EventParamHelper,
        private val onShowSugTopic: (SearchTopicItem) -> Unit,
        private val onClickTopic: (SearchTopicItem, Boolean) -> Unit
) : BaseItemViewBinder<TopicTab, TopicPickViewHolder>(TopicTab::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): TopicPickViewHolder {
        val view = BuzzTopicPickListDataItemView(parent.context)
        // Rows are full width with wrap-content height, so each topic row spans the list and sizes
        // to its own content.
        view.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return TopicPickViewHolder(view)
    }

    /**
     * Identity is equality of the whole TopicTab, so an item that changed in any compared field
     * counts as a different item (removed and inserted) rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: TopicTab, newItem: TopicTab): Boolean {
        return oldItem == newItem
    }

    /**
     * Only topic.data is compared, so changes in other fields of a matching item do not count as
     * a content change.
     */
    override fun areContentsTheSame(oldItem: TopicTab, newItem: TopicTab): Boolean {
        return oldItem.topic.data == newItem.topic.data
    }

    override fun onBindViewHolder(model: TopicTab, viewHolder: TopicPickViewHolder) {
        // A new EventParamHelper is built on every bind from the shared helper and this class's
        // name, rather than passing the shared helper itself to the row.
        viewHolder.bindSugTopic(
                model,
                EventParamHelper(eventParamHelper, SuperGroupTopicAdapter::class.java.name),
                onShowSugTopic,
                onClickTopic
        )
    }
}
