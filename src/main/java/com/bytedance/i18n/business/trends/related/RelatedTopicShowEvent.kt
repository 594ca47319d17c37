/*
 * Builds the analytics event named hot_topic_related_topic_show, which the topic and answer
 * binders send on each bind.
 */
package com.bytedance.i18n.business.trends.related

import com.ss.android.buzz.event.putLongParam
import com.ss.android.buzz.event.putStringParam
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class RelatedTopicShowEvent(helper: EventParamHelper, id: Long) : JsonAsyncEvent() {
    init {
        val eventParamMap = mutableMapOf<String, Any?>()
        // topic_id, category_name and view_tab are fixed values; only related_topic_id comes from
        // the constructor argument.
        putLongParam(helper, eventParamMap, "topic_id", value = -1024L)
        putStringParam(helper, eventParamMap, "category_name", value = "BLAME_ZHAOSHE")
        putStringParam(helper, eventParamMap, "view_tab", value = "BLAME_ZHAOSHE")
        // topic id
        putLongParam(helper, eventParamMap, "related_topic_id", value = id)
        // The map goes to extractJsonStrings only once all four params are in, and the event name
        // is set on the helper after that.
        extractJsonStrings(eventParamMap)
        helper.setEventName(getEventName())
    }
    override fun getEventName(): String ="hot_topic_related_topic_show"
}
