package com.ss.android.framework.statistic.asyncevent

import android.content.Context

/**
 * EventDispatcher.sendEventInContext with the context as receiver.
 */
fun Context.sendEventInContext(event: AsyncEvent) = EventDispatcher.sendEventInContext(this, event)
