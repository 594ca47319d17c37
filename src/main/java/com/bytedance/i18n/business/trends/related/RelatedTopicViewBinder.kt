/*
 * Binds plain topic items in a multitype list. Each holder wraps a new RelatedItemView. Every bind
 * fills it through RelatedTopicViewHolder.bind and then sends a RelatedTopicShowEvent with the
 * topic id, so the event repeats whenever the row is rebound.
 */
package com.bytedance.i18n.business.trends.related

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.related.item.TopicItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class RelatedTopicViewBinder(private val eventParamHelper: EventParamHelper) : ItemViewBinder<TopicItem, RelatedTopicViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RelatedTopicViewHolder {
        return RelatedTopicViewHolder(RelatedItemView(inflater.context), inflater.context)
    }

    override fun onBindViewHolder(holder: RelatedTopicViewHolder, item: TopicItem) {
        holder.bind(item.topic, holder.layoutPosition)
        EventDispatcher.sendEvent(RelatedTopicShowEvent(eventParamHelper, item.topic.id))
    }
}
