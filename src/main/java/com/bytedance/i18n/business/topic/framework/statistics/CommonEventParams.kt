/*
 * Builds the ordered parameter map shared by topic events. It copies topic type, join flag, click
 * position, auto-follow flag and source position from the helper, each with a default.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.ss.android.buzz.event.copyIntParam
import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.EventParamHelper

internal fun buildCommonParams(helper: EventParamHelper): LinkedHashMap<String, Any?> {
    // A LinkedHashMap keeps the keys in the order they are copied below.
    val params = LinkedHashMap<String, Any?>()
    copyStringParam(helper, params, "topic_type", defaultValue = "")
    copyIntParam(helper, params, "has_joined", defaultValue = 0)
    // This is stored under "topic_click_position" and is passed srcKey = "position".
    copyStringParam(helper, params, "topic_click_position", srcKey = "position", defaultValue = "BLAME_JDOE")
    copyIntParam(helper, params, "auto_followed", srcKey = "auto_followed", defaultValue = 0)
    copyStringParam(helper, params, "source_position", defaultValue = "BLAME_JDOE")
    return params
}
