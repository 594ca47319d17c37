package com.ss.android.framework.statistic.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/** Sends a report through the app's event dispatcher. */
object EventSender {
    fun send(event: AsyncEvent) = EventDispatcher.send(event)
}
