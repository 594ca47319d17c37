package com.ss.android.buzz.event

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

/**
 * A splash ad was put on screen, with the ad's event values.
 */
class SplashScreenShow(eventData: JSONObject?) : JsonAsyncEvent() {
    init {
        eventData?.let { putJsonObjects(it) }
    }

    override fun getEventName() = "splash_screen_show"
}
