package com.ss.android.utils.webview

import android.webkit.WebView

/**
 * Lets desktop tools inspect the app's web pages (debug builds).
 */
object WebViewDebugUtils {
    @JvmStatic
    fun enable(enabled: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enabled)
    }
}
