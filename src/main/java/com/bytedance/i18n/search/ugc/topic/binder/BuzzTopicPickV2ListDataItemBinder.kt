/*
 * Binds TopicHit items in a RecyclerView list to TopicPickViewHolder. Each row view fills the
 * parent's width and wraps its content's height. The show and click callbacks are passed through
 * unchanged to the holder, which invokes them.
 */
package com.bytedance.i18n.search.ugc.topic.binder

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.adapter.TopicPickViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.topic.item.TopicItem.TopicHit
import com.ss.android.common.adapter.BaseItemViewBinder
import com.ss.android.framework.statistic.EventParamHelper

class BuzzTopicPickV2ListDataItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val onShowSugTopic: ((SearchTopicItem) -> Unit), private val onClickTopic: ((SearchTopicItem, Boolean) -> Unit)
) : BaseItemViewBinder<TopicHit, TopicPickViewHolder>(TopicHit::class.java) {
    override fun onBindViewHolder(model: TopicHit, viewHolder: TopicPickViewHolder) {
        // A new EventParamHelper is built on every bind. It wraps the shared parent helper and is
        // tagged with this binder's class name.
        viewHolder.bindUgcTopic(model, EventParamHelper(eventParamHelper, BuzzTopicPickV2ListDataItemBinder::class.java.name), onShowTopic = onShowSugTopic, onClickTopic = onClickTopic)
    }

    override fun onCreateViewHolder(parent: ViewGroup): TopicPickViewHolder {
        return TopicPickViewHolder(
            BuzzTopicPickListDataItemView(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
        )
    }

    override fun areItemsTheSame(oldItem: TopicHit, newItem: TopicHit): Boolean {
        // Identity for diffing is the TopicHit's own equals.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TopicHit, newItem: TopicHit): Boolean {
        // Both the id and the name must match. Because the name comparison must be exactly true,
        // an item whose old name is null never counts as unchanged, even when both ids are equal.
        return oldItem.topic.data?.id == newItem.topic.data?.id && oldItem.topic.data?.name?.equals(newItem.topic.data?.name) == true
    }
}
