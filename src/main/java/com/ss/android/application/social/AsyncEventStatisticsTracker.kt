/*
 * Reports events by letting a caller lambda build a JsonAsyncEvent from one shared
 * EventParamHelper, then dispatching it through EventDispatcher with the application context.
 * reportWithResult puts load_duration, result and err_msg on that helper before the build.
 */
package com.ss.android.application.social

import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 用这个来汇报使用了新的statistic的事件
 */
class AsyncEventStatisticsTracker(
    val helper: EventParamHelper = EventParamHelper(null, "ShareStatisticsHelper")
) {
    val startTime = System.currentTimeMillis()

    fun report(eventBuilder: (EventParamHelper) -> JsonAsyncEvent) {
        EventDispatcher.sendEventInContext(AppInit.appContext, eventBuilder(helper))
    }

    /**
     * msg defaults to an empty string, so callers can omit it and err_msg is still written.
     */
    fun reportWithResult(
        result: String,
        msg: String = "",
        eventBuilder: (EventParamHelper) -> JsonAsyncEvent
    ) {
        // Elapsed time runs from when this tracker was constructed, not from any explicit start
        // call.
        val now = System.currentTimeMillis()
        helper.putLong("load_duration", now - startTime)
        helper.putString("result", result)
        helper.putString("err_msg", msg)
        EventDispatcher.sendEventInContext(AppInit.appContext, eventBuilder(helper))
    }
}
