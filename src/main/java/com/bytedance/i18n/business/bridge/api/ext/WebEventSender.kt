/*
 * Sends a JS event through JsEventHelper only when a WebView is given; a null view returns false
 * without sending anything.
 */
package com.bytedance.i18n.business.bridge.api.ext

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import org.json.JSONObject

fun JsEventHelper.sendEventSafely(event: String, jsonObject: JSONObject?, view: WebView?): Boolean {
    return if (view != null) {
        sendEvent(event, jsonObject, view)
    } else {
        false
    }
}
