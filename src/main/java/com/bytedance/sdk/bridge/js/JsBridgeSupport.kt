package com.bytedance.sdk.bridge.js

import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import org.json.JSONArray

/**
 * The bridge for pages that signal their calls by loading a url (`<scheme>://dispatch_message/`):
 * the page's queued messages are fetched and each goes to [JsBridgeRegistry] like a call through
 * the page's JS interface. Modules are added per web view through [JsBridgeManager].
 */
object JsBridgeSupport {
    private const val DISPATCH_HOST = "dispatch_message"
    private const val FETCH_QUEUE = "ToutiaoJSBridge._fetchQueue()"

    fun canHandleUrl(url: String): Boolean = Uri.parse(url).host == DISPATCH_HOST

    fun register(module: Any, webView: WebView) = JsBridgeManager.registerJsBridge(module, webView)

    fun unregister(module: Any, webView: WebView) = JsBridgeManager.unregisterJsBridge(module, webView)

    /**
     * Asks the page for its queued messages and dispatches them; false when the url is no bridge
     * message or the page is not attached to a live lifecycle.
     */
    fun delegateMessage(webView: WebView, url: String, lifecycle: Lifecycle?): Boolean {
        if (!canHandleUrl(url)) {
            return false
        }
        val owner = lifecycle ?: JsBridgeRegistry.lifecycleOf(webView)
        if (owner == null || owner.currentState == Lifecycle.State.DESTROYED) {
            return false
        }
        webView.evaluateJavascript(FETCH_QUEUE) { queue ->
            val messages = try {
                JSONArray(if (queue.startsWith("\"")) JSONArray("[$queue]").getString(0) else queue)
            } catch (e: Exception) {
                JSONArray()
            }
            for (i in 0 until messages.length()) {
                JsBridgeRegistry.dispatch(webView, messages.optJSONObject(i)?.toString())
            }
        }
        return true
    }
}
