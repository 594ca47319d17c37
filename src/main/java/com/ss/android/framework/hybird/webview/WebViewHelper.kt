package com.ss.android.framework.hybird.webview

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

/**
 * Loads a url (a "javascript:" one runs its script) into a web view, on the main thread whichever
 * thread asks; an empty url loads nothing.
 */
object WebViewHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun loadUrl(webView: WebView?, url: String?) {
        if (webView == null || url.isNullOrEmpty()) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(url)
        } else {
            mainHandler.post { webView.loadUrl(url) }
        }
    }
}
