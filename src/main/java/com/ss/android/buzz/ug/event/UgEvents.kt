/*
 * Each nested class is one JsonAsyncEvent whose getEventName returns a fixed event name.
 * Constructor values carry @SerializedName keys that name their params: is_ready, reason and
 * enter_from. DownloadMonitorEvent is the exception, since it takes a whole JSONObject instead of
 * named fields.
 */
package com.ss.android.buzz.ug.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

/**
 * The growth (UG) features' events: the Diwali splash and its resources, and the file preloads.
 */
class UgEvents {

    /**
     * is_ready is an Int, not a Boolean, so the caller picks the numbers it sends.
     */
    class ResourceStateEvent(
        @SerializedName("is_ready") val isReady: Int
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_resource_state"
    }

    class ResourceNotReadyEvent(
        @SerializedName("reason") val reason: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_resource_not_ready"
    }

    /**
     * Each schedule event records both why the splash was scheduled and where the check was
     * entered from.
     */
    class ScheduleEvent(
        @SerializedName("reason") val reason: String,
        @SerializedName("enter_from") val enterFrom: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_schedule"
    }

    class DiwaliSplashTryShow : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_try_show"
    }

    class DiwaliSplashShowFail(
        @SerializedName("reason") val reason: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_show_fail"
    }

    class DiwaliSplashShow : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_show"
    }

    class DiwaliSplashClick : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_click"
    }

    class DiwaliSplashCloseClick : JsonAsyncEvent() {
        override fun getEventName(): String = "diwali_splash_close_click"
    }

    /**
     * A preload's download monitor record; its fields are sent as the event's params.
     */
    class DownloadMonitorEvent(monitor: JSONObject?) : JsonAsyncEvent() {
        init {
            // A null monitor copies nothing, and the event then carries only its name.
            if (monitor != null) {
                putJsonObjects(monitor)
            }
        }

        override fun getEventName(): String = "ug_download_monitor"
    }
}
