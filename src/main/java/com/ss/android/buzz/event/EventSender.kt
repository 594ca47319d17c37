/*
 * Sends an event through AsyncEventDispatcher.send, with the caller's context first, or null when
 * none is passed.
 */
package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object EventSender {
    fun send(event: AsyncEvent, context: Context? = null) = AsyncEventDispatcher.send(context, event)
}
