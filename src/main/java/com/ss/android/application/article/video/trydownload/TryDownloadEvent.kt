/*
 * Defines the async JSON analytics event for try-download outcomes; its parameters are filled from
 * an EventParamHelper at construction by calling parseParams.
 */
package com.ss.android.application.article.video.trydownload

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TryDownloadEvent(
    helper: EventParamHelper
) : JsonAsyncEvent() {
    init {
        parseParams(helper)
    }

    override fun getEventName(): String {
        return "videload_trydownload_result"
    }

    companion object
}
