/*
 * Reuses the topic results' row for topic cells in the general search feed. createViewHolder wraps
 * a full-width BuzzTopicPickListDataItemView in a TopicPickViewHolder. The feed holder keeps that
 * holder, so bindItem can hand all of the binding to it.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.model.SearchTopicModel
import com.bytedance.i18n.search.main.result.topic.adapter.TopicPickViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The general search's topic card: the topic row of the topic results (name, counts); a tap opens
 * the topic's page.
 */
class BuzzGeneralSearchTopicCardBinder(
    private val eventParamHelper: EventParamHelper,
    val searchViewModel: SearchViewModel
) : FeedItemViewBinder<SearchTopicModel, BuzzGeneralSearchTopicCardBinder.Holder>() {

    /**
     * The feed holder's view is the row's itemView, so both holders share one view.
     */
    class Holder(val row: TopicPickViewHolder) : FeedViewHolder<SearchTopicModel>(row.itemView)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = BuzzTopicPickListDataItemView(parent.context).apply {
            // Full width and wrap-content height, set as ConstraintLayout params.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(TopicPickViewHolder(view))
    }

    override fun bindItem(holder: Holder, item: SearchTopicModel) {
        // Each bind gets a fresh child helper named after this binder.
        holder.row.bindTopic(item.topic, EventParamHelper(eventParamHelper, BuzzGeneralSearchTopicCardBinder::class.java.name))
    }
}
