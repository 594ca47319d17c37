/*
 * Sends statistics events whose JsonAsyncEvent is built by a caller-supplied lambda, handing every
 * builder the same EventParamHelper and dispatching with the application context. reportWithResult
 * first writes timing, result and error fields onto that shared helper.
 */
package com.ss.android.application.social

import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class AsyncEventStatisticsReporter(
    val helper: EventParamHelper = EventParamHelper(null, "ShareStatisticsHelper")
) {
    val startTime = System.currentTimeMillis()

    fun report(eventBuilder: (EventParamHelper) -> JsonAsyncEvent) {
        EventDispatcher.sendEventInContext(AppInit.appContext, eventBuilder(helper))
    }

    fun reportWithResult(
        result: String,
        msg: String,
        eventBuilder: (EventParamHelper) -> JsonAsyncEvent
    ) {
        // load_duration is measured from construction, e.g. created at 1000 ms and reported at
        // 1450 ms gives 450.
        val now = System.currentTimeMillis()
        helper.putLong("load_duration", now - startTime)
        helper.putString("result", result)
        helper.putString("err_msg", msg)
        EventDispatcher.sendEventInContext(AppInit.appContext, eventBuilder(helper))
    }
}
