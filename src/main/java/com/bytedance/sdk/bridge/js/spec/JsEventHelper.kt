package com.bytedance.sdk.bridge.js.spec

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

/**
 * Sends native messages to a page through the JS bridge: an event gets
 * {"__msg_type": "event", "__event_id": name, "__params": params}; a call's result gets
 * {"__msg_type": "callback", "__callback_id": id, "__params": result}.
 */
object JsEventHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Returns false when there is no page to send to. */
    fun sendEvent(name: String, params: JSONObject?, webView: WebView?): Boolean {
        webView ?: return false
        val message = JSONObject()
            .put("__msg_type", "event")
            .put("__event_id", name)
            .put("__params", params ?: JSONObject())
        sendMessage(message, webView)
        return true
    }

    /** An event for the page's web content: the same message as [sendEvent]. */
    fun sendWebEvent(name: String, params: JSONObject?, webView: WebView?): Boolean =
        sendEvent(name, params, webView)

    fun sendCallback(callbackId: String, params: JSONObject, webView: WebView) {
        val message = JSONObject()
            .put("__msg_type", "callback")
            .put("__callback_id", callbackId)
            .put("__params", params)
        sendMessage(message, webView)
    }

    private fun sendMessage(message: JSONObject, webView: WebView) {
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
