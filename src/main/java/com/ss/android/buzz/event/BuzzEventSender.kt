package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * Sends an event in the caller's context, else in the application's.
 */
object BuzzEventSender {
    fun send(event: AsyncEvent, ctx: Context? = null) {
        EventDispatcher.sendEventInContext(ctx ?: AppInit.appContext, event)
    }
}
