package com.ss.android.article.ugc.event

import android.content.Context
import android.os.SystemClock
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Sends this event through EventDispatcher. The context defaults to null, so callers may leave it
 * out.
 */
fun JsonAsyncEvent.send(context: Context? = null) {
    EventDispatcher.sendEventInContext(context, this)
}

/**
 * 标记耗时
 *
 * @param param 耗时打点参数名
 */
fun EventParamHelper.markElapsedTime(param: String) = putLong(param, SystemClock.elapsedRealtime())

/**
 * Sends event through EventDispatcher in context (the page it belongs to, may be null).
 */
fun sendEvent(event: JsonAsyncEvent, context: Context?) {
    event.send(context)
}

/**
 * Sends event with the params of helper (a module's or page's event params).
 */
fun sendEvent(event: JsonAsyncEvent, helper: EventParamHelper) {
    event.parseParams(helper)
    event.send()
}

/**
 * [sendEvent] with the event as receiver.
 */
@JvmName("sendEventIn")
fun JsonAsyncEvent.sendEvent(context: Context?) {
    send(context)
}
