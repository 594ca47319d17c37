package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper

/**
 * Puts the page's value for key into an event's param map, or value when the page holds none.
 */
fun putLongParam(helper: EventParamHelper, params: MutableMap<String, Any?>, key: String, value: Long) {
    params[key] = helper.getLong(key, value)
}

fun putStringParam(helper: EventParamHelper, params: MutableMap<String, Any?>, key: String, value: String) {
    params[key] = helper.getParam(key) ?: value
}
