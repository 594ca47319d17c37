package com.bytedance.sdk.bridge.js.spec

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.webview.JsBridgeWebView
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult

/**
 * A page's call through the JS bridge: its result goes back to the page that made the call,
 * once; a result for a page that has been left since is dropped.
 */
class JsBridgeContext(
    val webView: WebView,
    val callbackId: String?,
    private val pageUrl: String?
) : BridgeContext {
    private var called = false

    override val activity: Activity?
        get() = findActivity(webView.context)

    override fun callback(result: BridgeResult) {
        if (called || callbackId.isNullOrEmpty()) {
            return
        }
        if (webView is JsBridgeWebView && pageUrl != null && webView.pageStartUrl != pageUrl) {
            return
        }
        called = true
        JsEventHelper.sendCallback(callbackId, result.toJSON(), webView)
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }
}
