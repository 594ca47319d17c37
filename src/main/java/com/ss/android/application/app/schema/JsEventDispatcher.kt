package com.ss.android.application.app.schema

import org.json.JSONObject

/**
 * Tells a web page of what happened in the app, through its schema bridge.
 */
object JsEventDispatcher {
    /** A post's like (digg) or dislike (bury) changed: "DiggBuryDidChange" with its group and type. */
    fun sendDiggBuryEvent(groupId: Long, diggType: Int, success: Boolean, extra: JSONObject?, bridge: ArticleJsBridge?) {
        bridge ?: return
        val data = JSONObject().put("group_id", groupId.toString()).put("digg_type", diggType).put("success", success)
        extra?.let { data.put("extra", it) }
        bridge.sendEvent("DiggBuryDidChange", data)
    }
}
