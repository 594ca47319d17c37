/*
 * Binds answered-topic items in a multitype list. Each holder wraps a newly built
 * RelatedItemAnsView. Every bind fills it through RelatedAnsViewHolder.bind and then sends a
 * RelatedTopicShowEvent with the topic id, so the show event fires again each time the row is
 * rebound.
 */
package com.bytedance.i18n.business.trends.related

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.related.item.AnsweredTopicItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class RelatedAnsViewBinder(private val eventParamHelper: EventParamHelper) : ItemViewBinder<AnsweredTopicItem, RelatedAnsViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RelatedAnsViewHolder {
        return RelatedAnsViewHolder(RelatedItemAnsView(inflater.context), inflater.context)
    }

    override fun onBindViewHolder(holder: RelatedAnsViewHolder, item: AnsweredTopicItem) {
        holder.bind(item.topic, holder.layoutPosition)
        EventDispatcher.sendEvent(RelatedTopicShowEvent(eventParamHelper, item.topic.id))
    }
}
