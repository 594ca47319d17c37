/*
 * Lets any JsonAsyncEvent be sent through EventDispatcher in the given context.
 */
package com.ss.android.application.article.share.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

fun JsonAsyncEvent.send(ctx: Context) {
  EventDispatcher.sendEventInContext(ctx, this)
}
