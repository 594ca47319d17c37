package com.ss.android.application.app.core

import android.util.Log
import android.webkit.WebView

/**
 * Loads and logs the app's web pages: logPage loads a url the way UrlLoader does (referer, the
 * app's headers, the UI language), logEvent notes what a page did.
 */
object AppWebLogger {
    private const val TAG = "AppWebLogger"

    @JvmStatic
    fun logPage(url: String?, webView: WebView?, referer: String?, extraHeaders: Boolean, overrideAcceptLanguage: Boolean) {
        Log.d(TAG, "load $url")
        UrlLoader.load(url, webView, referer, extraHeaders, overrideAcceptLanguage)
    }

    @JvmStatic
    fun logEvent(webView: WebView?, tag: String, event: String) {
        Log.d(TAG, "$tag $event ${webView?.url}")
    }
}
