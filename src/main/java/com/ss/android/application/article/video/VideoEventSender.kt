package com.ss.android.application.article.video

import com.bytedance.framwork.core.monitor.MonitorService
import com.google.gson.Gson
import com.ss.android.framework.statistic.asyncevent.EventHelper
import org.json.JSONObject

/**
 * Hands a video quality event (load, stall summary) to the monitor as well, under its event name
 * with its fields.
 */
object VideoEventSender {
    private val gson = Gson()

    @JvmStatic
    fun send(event: EventHelper.VideoEventBase) {
        MonitorService.monitorEvent(event.eventName, JSONObject(gson.toJson(event)), null)
    }
}
