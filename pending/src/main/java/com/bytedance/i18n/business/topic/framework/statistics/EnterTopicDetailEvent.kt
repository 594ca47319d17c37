/*
 * Builds the "enter_topic_detail_page" analytics event from the values held by an
 * EventParamHelper. Eleven topic fields are copied into one map, each with its own default, and
 * then the shared common, user, topic and enter parameter sets are added to the same map. The
 * whole map goes to extractJsonStrings, and the event name is set on the helper only after
 * everything has been read from it.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.ss.android.buzz.event.addCommonParams
import com.ss.android.buzz.event.addEnterParams
import com.ss.android.buzz.event.addTopicParams
import com.ss.android.buzz.event.addUserParams
import com.ss.android.buzz.event.copyIntParam
import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class EnterTopicDetailEvent(helper: EventParamHelper) : JsonAsyncEvent() {
    override val eventName: String get() = "enter_topic_detail_page"

    init {
        // All copy and add calls write into this one map, so it must exist before any of them run
        // and is only passed on after the last one.
        val params = mutableMapOf<String, Any?>()
        copyStringParam(helper, params, "topic_type", defaultValue = "normal")
        copyStringParam(helper, params, "topic_id", defaultValue = "0")
        copyIntParam(helper, params, "has_joined", defaultValue = 0)
        copyIntParam(helper, params, "module", defaultValue = -2048)
        copyIntParam(helper, params, "recommend_status", defaultValue = 0)
        copyIntParam(helper, params, "has_admin", defaultValue = 0)
        // This key is stored under "topic_click_position" but is passed srcKey = "position",
        // unlike the calls around it, which pass only the key.
        copyStringParam(helper, params, "topic_click_position", srcKey = "position", defaultValue = "BLAME_JDOE")
        copyStringParam(helper, params, "category_name", srcKey = "category_name", defaultValue = "BLAME_JDOE")
        copyStringParam(helper, params, "sub_tab", defaultValue = "BLAME_JDOE")
        copyStringParam(helper, params, "star_rank_board", defaultValue =  "BLAME_JDOE")
        copyStringParam(helper, params, "enter_from", defaultValue = "BLAME_JDOE")
        addCommonParams(helper, params)
        addUserParams(helper, params)
        addTopicParams(helper, params)
        addEnterParams(helper, params)
        // This runs after every copy and add call, so it receives the finished map.
        extractJsonStrings(params)
        helper.setEventName(eventName)
    }
}
