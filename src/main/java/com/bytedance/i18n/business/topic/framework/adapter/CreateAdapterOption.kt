/*
 * Carries the tab list, topic id, topic type and event helper that TopicPagerAdapter uses to
 * create each feed page.
 */
package com.bytedance.i18n.business.topic.framework.adapter

import com.ss.android.buzz.TabInfo
import com.ss.android.framework.statistic.EventParamHelper

data class CreateAdapterOption(val tabInfo: List<TabInfo>, val topicId: Long, val topicType: Int, val eventParamHelper: EventParamHelper) {

}
