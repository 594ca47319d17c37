/*
 * Names the analytics event that HotTopicView.reportTrendingClick fills and dispatches.
 */
package com.ss.android.buzz.section.head.userhead

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TrendingClickEvent : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "trending_now_click"
    }
}
