/*
 * An analytics show event for a related topic. It copies topic id, category name, view tab and
 * related topic id from an EventParamHelper into a map, with a default for each, and then converts
 * the map to JSON strings.
 */
package com.ss.android.buzz.section.related

import com.ss.android.buzz.event.copyLongParam
import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TopicRelatedShowEvent(topicId: Long, helper: EventParamHelper) : JsonAsyncEvent() {
    override fun getEventName(): String = "hot_topic_related_topic_show"

    init {
        val params = mutableMapOf<String, Any?>()

        helper.copyLongParam(params, "topic_id", defaultValue = -1024L)
        helper.copyStringParam(params, "category_name", defaultValue = "BLAME_JANEDOE")
        helper.copyStringParam(params, "view_tab", defaultValue = "BLAME_JANEDOE")
        // The related topic id defaults to the topicId passed to the constructor when the helper
        // has none.
        helper.copyLongParam(params, "related_topic_id", defaultValue = topicId)

        extractJsonStrings(params)

        // Writes this event's name back into the shared helper.
        helper.putEventName(eventName)
    }
}
