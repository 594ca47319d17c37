/*
 * Forwards analytics events from JS to the native event dispatcher. app.trackEvents takes a JSON
 * array string of objects holding event_name and event_params. app.trackEvent takes one name and
 * one properties string. Both paths feed reportEvent and reply success whether or not an activity
 * exists. reportEvent builds a NamedAsyncEvent, adds a boolean flag unless the name is in a fixed
 * exempt set, attaches the params JSON string and dispatches the event in the activity's context.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.track

import android.app.Activity
import com.bytedance.i18n.business.bridge.marker.BridgeMarker
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent
import com.ss.android.utils.DimensionUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Arrays
import java.util.Collections
import java.util.HashSet

@ServiceBinding(value = BridgeMarker::class)
class AppEventModule : BridgeMarker {

    /**
     * app-trackEvents event
     */
    @BridgeMethodAnnotation(value = "app.trackEvents", sync = "ASYNC")
    fun trackEventsBridge(@BridgeContextAnnotation bridgeContext: BridgeContext,
                          @BridgeParamAnnotation(value = "properties") properties: String) {

        bridgeContext.activity?.let {
            // A malformed properties string makes the JSONArray constructor throw before any event
            // is sent or the callback runs.
            val propertyArray = JSONArray(properties)
            for (i in 0 until propertyArray.length()) {
                // If toJsonObject returns null for an element, the !! throws. Events already sent
                // stay sent, but the remaining elements and the callback are skipped.
                val event: JSONObject = DimensionUtils.toJsonObject(propertyArray.opt(i))!!
                val eventName = event.opt("event_name")?.toString()
                val eventParams = event.opt("event_params")?.toString()
                // A missing name or missing params becomes an empty string, so the element is
                // still reported rather than skipped.
                reportEvent(it, eventName ?: "", eventParams ?: "")
            }
        }
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

    /**
     * report event
     */
    private fun reportEvent(activity: Activity, eventName: String, eventParams: String) {
        val event = NamedAsyncEvent(eventName)
        // The set is rebuilt on every call. Events named in it, such as rt_follow, are dispatched
        // without the extra flag.
        val list = Collections.unmodifiableSet(HashSet(Arrays.asList("rt_follow", "rt_unfollow", "click_store_nearby")))
        if (!list.contains(eventName)) {
            event.putBoolean("", true)
        }
        event.putJsonString(eventParams)
        EventDispatcher.sendEventInContext(activity, event)
    }

    /**
     * app-trackEvent event
     */
    @BridgeMethodAnnotation(value = "app.trackEvent", sync = "ASYNC")
    fun trackEventBridge(@BridgeContextAnnotation bridgeContext: BridgeContext,
                     @BridgeParamAnnotation(value = "event_name") eventName: String,
                     @BridgeParamAnnotation(value = "properties") eventParams: String) {
        // Without an activity nothing is reported, yet success is still returned below.
        bridgeContext.activity?.let {
            reportEvent(it, eventName, eventParams)
        }
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

}
