@file:JvmName("SectionEventForms")

package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The call forms the feed's sections use to fill an event's params and send it.
 */
fun sendEvent(event: JsonAsyncEvent) = event.send()

/**
 * Puts the helper's param key under key, or defaultValue when it lacks it; a number when the
 * default is one.
 */
fun putEventParam(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, defaultValue: Any) {
    val value = helper.getParam(key)
    map[key] = when {
        value == null -> defaultValue
        defaultValue is Long -> value.toLongOrNull() ?: defaultValue
        defaultValue is Int -> value.toIntOrNull() ?: defaultValue
        else -> value
    }
}

fun EventParamHelper.copyLongParam(params: MutableMap<String, Any?>, key: String, defaultValue: Long) {
    params[key] = getParam(key)?.toLongOrNull() ?: defaultValue
}

fun EventParamHelper.copyStringParam(params: MutableMap<String, Any?>, key: String, defaultValue: String) {
    params[key] = getParam(key) ?: defaultValue
}
