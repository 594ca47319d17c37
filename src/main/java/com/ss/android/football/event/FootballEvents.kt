package com.ss.android.football.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * Sends the football pages' events through the app's event dispatcher.
 */
object FootballEvents {
    @JvmStatic
    fun send(event: AsyncEvent) = EventDispatcher.sendEvent(event)
}

/**
 * FootballEvents under the name the match card popup calls.
 */
object FootballEventSender {
    @JvmStatic
    fun send(event: AsyncEvent) = FootballEvents.send(event)
}

fun AsyncEvent.post() = FootballEvents.send(this)

/** FootballEvents under the name the schedule pages call. */
object FootballEventCenter {
    @JvmStatic
    fun post(event: AsyncEvent) = FootballEvents.send(event)
}
