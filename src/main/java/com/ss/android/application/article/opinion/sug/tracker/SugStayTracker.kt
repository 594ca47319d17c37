package com.ss.android.application.article.opinion.sug.tracker

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Reports entering a topic (hashtag) page and the time spent on it, with the page's params
 * (topic_id, topic_name, topic_click_by...).
 */
object SugStayTracker {
    @JvmStatic
    fun reportEnter(helper: EventParamHelper?) {
        send("enter_topic", helper, null)
    }

    /** stayMillis in milliseconds; reported as stay_time in the same unit. */
    @JvmStatic
    fun reportStay(helper: EventParamHelper?, stayMillis: Long) {
        send("stay_topic", helper, stayMillis)
    }

    private fun send(name: String, helper: EventParamHelper?, stayMillis: Long?) {
        val event = TopicEvent(name)
        helper?.let { event.addParams(it.toMap(true)) }
        stayMillis?.let { event.addParams(mapOf("stay_time" to it)) }
        EventDispatcher.sendEvent(event)
    }

    private class TopicEvent(private val name: String) : JsonAsyncEvent() {
        override fun getEventName(): String = name
    }
}
