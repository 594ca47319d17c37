/*
 * Row models for the topic list: TopicHit carries a pinned flag, and TopicTab adds a tab key and a
 * selected flag, both with defaults.
 */
package com.bytedance.i18n.search.ugc.topic.item

import com.bytedance.i18n.search.model.SearchTopicItem

sealed class TopicItem {
    class TopicHit(
        val topic: SearchTopicItem,
        val fromSug: Boolean,
        val searchId: Long,
        val pinned: Boolean = false,
    ) : TopicItem()

    class TopicTab(
        val topic: SearchTopicItem,
        val fromSug: Boolean,
        val searchId: Long,
        val tabKey: String = "",
        val selected: Boolean = false,
    ) : TopicItem()
}
