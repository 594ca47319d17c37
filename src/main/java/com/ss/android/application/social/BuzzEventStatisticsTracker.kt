/*
 * Builds a JsonAsyncEvent through a caller lambda from one shared EventParamHelper and sends it
 * with the send extension and BaseApplication.app. reportWithResult first records duration since
 * construction, result and error message on the helper.
 */
package com.ss.android.application.social

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class BuzzEventStatisticsTracker(
    val helper: EventParamHelper = EventParamHelper(null, "ShareStatisticsHelper")
) {
    val startTime = System.currentTimeMillis()

    fun report(eventBuilder: (EventParamHelper) -> JsonAsyncEvent) {
        eventBuilder(helper).send(BaseApplication.app)
    }

    /**
     * An omitted msg is stored as an empty err_msg.
     */
    fun reportWithResult(
        result: String,
        msg: String = "",
        eventBuilder: (EventParamHelper) -> JsonAsyncEvent
    ) {
        val now = System.currentTimeMillis()
        helper.putLong("load_duration", now - startTime)
        helper.putString("result", result)
        helper.putString("err_msg", msg)
        eventBuilder(helper).send(BaseApplication.app)
    }
}
