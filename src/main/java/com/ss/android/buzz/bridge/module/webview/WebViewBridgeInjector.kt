/*
 * Implements WebViewBinder, bound to it through ServiceBinding, by passing each call straight to
 * JsBridgeManager. This attaches a WebView with its optional client and lifecycle, and registers
 * or unregisters a bridge module object on a given WebView.
 */
package com.ss.android.buzz.bridge.module.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.buzz.WebViewBinder

@ServiceBinding(WebViewBinder::class)
class WebViewBridgeInjector : WebViewBinder {

    override fun removeJsBridge(bridgeModule: Any, webView: WebView) {
        JsBridgeManager.unregisterJsBridge(bridgeModule, webView)
    }

    override fun addJsBridge(bridgeModule: Any, webView: WebView) {
        JsBridgeManager.registerJsBridge(bridgeModule, webView)
    }

    override fun bindWebView(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) {
        JsBridgeManager.attachWebView(webView, client, lifecycle)
    }

}
