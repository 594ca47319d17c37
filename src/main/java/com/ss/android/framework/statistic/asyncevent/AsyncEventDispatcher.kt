package com.ss.android.framework.statistic.asyncevent

import android.content.Context

/**
 * The Kotlin callers' name for EventDispatcher: the event goes the same way.
 */
object AsyncEventDispatcher {
    @JvmStatic
    fun dispatch(event: AsyncEvent) {
        EventDispatcher.sendEvent(event)
    }

    @JvmStatic
    fun dispatch(context: Context?, event: AsyncEvent) {
        EventDispatcher.sendEventInContext(context, event)
    }

    @JvmStatic
    fun send(context: Context?, event: AsyncEvent) {
        EventDispatcher.sendEventInContext(context, event)
    }
}

/**
 * Sends the event through EventDispatcher.
 */
fun AsyncEvent.sendEvent() {
    EventDispatcher.sendEvent(this)
}

/**
 * Sends the event through [EventDispatcher] (callers' other name for [sendEvent]).
 */
fun dispatchEvent(event: AsyncEvent) {
    EventDispatcher.sendEvent(event)
}

/**
 * Sends the event through [EventDispatcher] (the call form with the event as argument).
 */
@JvmName("sendEventOf")
fun sendEvent(event: AsyncEvent) {
    EventDispatcher.sendEvent(event)
}
