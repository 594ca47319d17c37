/*
 * Wraps AppTrackBridge so that each event a Lynx template tracks also carries the page's
 * EventParamHelper params. Single events have their properties merged directly, while batches have
 * each entry's event_params merged before the whole array is handed on.
 */
package com.bytedance.i18n.lynx.page.bridge

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.lynx.bridge.AppTrackBridge
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.framework.statistic.EventParamHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Lynx page's bridge module: the events its template tracks carry the page's own event params
 * (where the page was opened from...), under the event's own properties.
 */
class LynxPageBridge(private val eventParamHelper: EventParamHelper, owner: LifecycleOwner) {
    /**
     * Built with the page's lifecycle owner, and both bridge methods pass their merged JSON to it.
     */
    private val track = AppTrackBridge(owner)

    @BridgeMethodAnnotation(name = "app.trackEvent", type = "ASYNC")
    fun trackEvent(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(name = "event_name") eventName: String,
        @BridgeParamAnnotation(name = "properties") properties: String
    ) {
        track.trackEventBridge(bridgeContext, eventName, withPageParams(properties).toString())
    }

    @BridgeMethodAnnotation(name = "app.trackEvents", type = "ASYNC")
    fun trackEvents(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(name = "properties") properties: String
    ) {
        val events = JSONArray(properties)
        for (i in 0 until events.length()) {
            // Entries that are not JSON objects pass through unchanged. An entry without
            // event_params gets the page params alone, since its missing value becomes an empty
            // string.
            events.optJSONObject(i)?.let {
                it.put("event_params", withPageParams(it.opt("event_params")?.toString().orEmpty()))
            }
        }
        track.trackEventsBridge(bridgeContext, events.toString())
    }

    /**
     * Page params go in first and the event's own keys overwrite them. For example, page {from:
     * feed} plus {from: push, id: 1} gives {from: push, id: 1}.
     */
    private fun withPageParams(properties: String): JSONObject {
        val merged = JSONObject()
        eventParamHelper.toBundle(null).let { bundle ->
            bundle.keySet().forEach { merged.put(it, bundle.get(it)) }
        }
        // An empty string means the event has no properties of its own, while a string that is not
        // a JSON object throws JSONException out of the bridge call.
        val own = if (properties.isEmpty()) JSONObject() else JSONObject(properties)
        own.keys().forEach { merged.put(it, own.opt(it)) }
        return merged
    }
}
