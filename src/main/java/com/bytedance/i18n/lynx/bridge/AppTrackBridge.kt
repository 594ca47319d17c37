/*
 * Receives analytics events from page script through two async bridge methods and forwards each as
 * a JsonAsyncEvent. app.trackEvents parses a JSON array whose elements hold event_name and
 * event_params and tracks each element. app.trackEvent tracks a single named event. Both track
 * only when the bridge context has an activity, but they answer with a success result either way.
 * trackEvent builds an anonymous event, adds a boolean flag unless the name is in a fixed set,
 * loads the properties JSON and hands the event to sendEventIfChanged.
 */
package com.bytedance.i18n.lynx.bridge

import android.app.Activity
import androidx.lifecycle.LifecycleOwner as v
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.utils.DimensionUtils
import org.json.JSONArray

class AppTrackBridge(private val owner: v) {

    @BridgeMethodAnnotation(name = "app.trackEvents", type = "ASYNC")
    fun trackEventsBridge(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(name = "properties") properties: String
    ) {
        bridgeContext.activity?.let { activity ->
            val jsonArray = JSONArray(properties)
            jsonArray.apply {
                for (i in 0 until length()) {
                    val element = opt(i)
                    val eventJson = DimensionUtils.toJsonObject(element)
                    // When toJsonObject gives null or a key is absent, empty strings are passed
                    // on, so the element is still tracked, with an empty name.
                    val eventName = eventJson?.opt("event_name")?.toString() ?: ""
                    val eventPropertyStr = eventJson?.opt("event_params")?.toString() ?: ""
                    trackEvent(activity, eventName, eventPropertyStr)
                }
            }
        }

        // This runs even when there is no activity, so the caller is told success although nothing
        // was tracked.
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

    @BridgeMethodAnnotation(name = "app.trackEvent", type = "ASYNC")
    fun trackEventBridge(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(name = "event_name") eventName: String,
        @BridgeParamAnnotation(name = "properties") properties: String
    ) {
        bridgeContext.activity?.also { activity ->
            trackEvent(activity, eventName, properties)
        }

        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

    private fun trackEvent(activity: Activity, eventName: String, properties: String) {
        val event = object : JsonAsyncEvent() {
            override fun getEventName(): String? = eventName
        }

        val cloneList = setOf(
            "rt_follow",
            "rt_unfollow",
            "click_store_nearby"
        )

        // The three listed names skip the flag; every other event name gets it.
        if (!cloneList.contains(eventName)) {
            event.putBoolean("", true)
        }

        event.putJsonString(properties)

        // The key joins the name and the raw properties; for example, rt_follow with {"id":1}
        // gives rt_follow_{"id":1}.
        event.sendEventIfChanged(owner, "${eventName}_$properties")
    }
}
