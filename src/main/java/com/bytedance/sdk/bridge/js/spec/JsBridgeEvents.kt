package com.bytedance.sdk.bridge.js.spec

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

/**
 * Sends a native event to a page through the JS bridge: the page's bridge object gets
 * {"__msg_type": "event", "__event_id": name, "__params": params}.
 */
object JsBridgeEvents {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun sendEvent(name: String, params: JSONObject?, webView: WebView?) {
        webView ?: return
        val message = JSONObject()
            .put("__msg_type", "event")
            .put("__event_id", name)
            .put("__params", params ?: JSONObject())
        val script = "javascript:(function(){if(window.ToutiaoJSBridge&&window.ToutiaoJSBridge._handleMessageFromToutiao)" +
            "{window.ToutiaoJSBridge._handleMessageFromToutiao($message);}})()"
        // A WebView is only touched on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }
}
