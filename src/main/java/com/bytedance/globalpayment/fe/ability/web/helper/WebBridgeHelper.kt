package com.bytedance.globalpayment.fe.ability.web.helper

import android.webkit.WebView
import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebView
import com.bytedance.sdk.bridge.js.JsBridgeManager

/**
 * Joins a payment page's web view to the bridge for its fragment's lifecycle, then loads the page.
 */
object WebBridgeHelper {
    fun attach(webView: WebView?, url: String?) {
        if (webView == null) {
            return
        }
        val lifecycle = (webView as? GlobalPayWebView)?.fragment?.lifecycle
        JsBridgeManager.attachWebView(webView, webView.webViewClient, lifecycle)
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }
}
