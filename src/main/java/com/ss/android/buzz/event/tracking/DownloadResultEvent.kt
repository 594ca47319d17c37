package com.ss.android.buzz.event.tracking

import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import org.json.JSONObject

/**
 * A post's media download ended: result, duration, size and speed.
 */
class DownloadResultEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        BuzzEventLogger.fillParams(this, helper)
        helper.setEventName(getEventName())
    }

    override fun getEventName(): String? = "download_result"

    /**
     * Sends params (the null ones left out) with the event's fields.
     */
    fun combineMap(params: Map<String, Any?>) {
        setExtraJson(JSONObject(params.filterValues { it != null }).toString())
    }
}
