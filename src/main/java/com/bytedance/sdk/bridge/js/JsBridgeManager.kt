package com.bytedance.sdk.bridge.js

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The bridge by web view: a web view attached to a page's lifecycle (the activity's when none is
 * given) takes the modules added for it, which answer its calls in [JsBridgeRegistry] until they
 * are removed or the page is destroyed.
 */
object JsBridgeManager {
    fun attachWebView(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) {
        val owner = lifecycle ?: (webView.context as? LifecycleOwner)?.lifecycle ?: return
        JsBridgeRegistry.inject(webView, client ?: WebViewClient(), owner)
    }

    /**
     * Nothing is added for a web view that was never attached.
     */
    fun registerJsBridge(module: Any, webView: WebView) {
        JsBridgeRegistry.lifecycleOf(webView)?.let { JsBridgeRegistry.register(module, it) }
    }

    fun unregisterJsBridge(module: Any, webView: WebView) {
        JsBridgeRegistry.lifecycleOf(webView)?.let { JsBridgeRegistry.unregister(module, it) }
    }
}
