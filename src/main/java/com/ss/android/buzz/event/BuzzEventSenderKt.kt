@file:JvmName("BuzzEventSenderKt")

package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Dispatches with the application context from AppInit. The overload below takes an explicit
 * Context.
 */
fun JsonAsyncEvent.send() {
    EventDispatcher.sendEventInContext(AppInit.appContext, this)
}

fun JsonAsyncEvent.send(ctx: Context) {
    EventDispatcher.sendEventInContext(ctx, this)
}

/**
 * The call form of send() for callers that hold the event as an argument.
 */
@JvmName("sendEvent")
fun send(event: JsonAsyncEvent) {
    event.send()
}

@JvmName("sendEvent")
fun send(event: JsonAsyncEvent, ctx: Context) {
    event.send(ctx)
}

/**
 * Sends the event with the helper's params (with those of its parents) added to it.
 */
@JvmName("sendEvent")
fun send(event: JsonAsyncEvent, helper: EventParamHelper) {
    event.extractJsonStrings(helper.toMap(true))
    event.send()
}
