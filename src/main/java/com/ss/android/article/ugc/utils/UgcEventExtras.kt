/*
 * Copies the "topic_tag" parameter from an EventParamHelper into an event's extra JSON.
 */
package com.ss.android.article.ugc.utils

import com.ss.android.framework.statistic.EventParamHelper
import org.json.JSONObject

object UgcEventExtras {

    fun addTopicTag(extra: JSONObject, eventParamHelper: EventParamHelper) {
        // When the parameter is null, the key is left out of extra instead of being written as
        // null.
        eventParamHelper.getParam("topic_tag")?.let {
            extra.put("topic_tag", it)
        }
    }

}
