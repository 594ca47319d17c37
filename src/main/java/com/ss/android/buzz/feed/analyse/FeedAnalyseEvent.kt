/*
 * Async JSON event named feed_analyse_event, sent once per analysed item by FeedAnalyseManager.
 */
package com.ss.android.buzz.feed.analyse

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FeedAnalyseEvent : JsonAsyncEvent() {
    override fun getEventName() = "feed_analyse_event"
}
