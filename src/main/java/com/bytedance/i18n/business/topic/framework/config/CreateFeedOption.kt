/*
 * Carries the topic id, topic type, event parameters and tab info that a FeedConfigProvider needs
 * to build a feed fragment.
 */
package com.bytedance.i18n.business.topic.framework.config

import com.ss.android.buzz.TabInfo
import com.ss.android.framework.statistic.EventParamHelper

data class CreateFeedOption(
    val topicId: Long,
    val topicType: Int,
    val eventParamHelper: EventParamHelper,
    val tabInfo: TabInfo
)
