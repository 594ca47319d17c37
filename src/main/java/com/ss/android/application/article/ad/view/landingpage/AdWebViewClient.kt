/*
 * Forwards WebViewClient callbacks for the landing page to AdBrowserFragment. It also records a
 * log of outgoing request URLs: each intercepted non-empty URL is appended with its timestamp to
 * logData. That array is handed to the fragment on every page finish. resetLog starts a new log;
 * without it the array keeps growing across pages.
 */
package com.ss.android.application.article.ad.view.landingpage

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.application.app.browser.BaseWebViewClient

class AdWebViewClient(adBrowserFragment: AdBrowserFragment) : BaseWebViewClient(adBrowserFragment.activity) {

    val fragment: AdBrowserFragment = adBrowserFragment
    var logData = JsonArray()

    fun resetLog() {
        // Assigns a new array instead of clearing the old one, so an array the fragment already
        // received keeps its entries.
        logData = JsonArray()
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
        return fragment.shouldOverrideUrlLoading(webView, s)
    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        super.onPageFinished(webView, s)
        // Passes everything logged since the last reset, which can include requests from earlier
        // pages.
        fragment.onJsBridgeFinish(webView, s, logData)
    }

    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        // An empty or null URL is not logged. Any exception while logging is ignored, and super's
        // response is always returned, so logging never changes what loads.
        if (!TextUtils.isEmpty(url)) {
            try {
                val obj = JsonObject()
                obj.addProperty("url", url)
                obj.addProperty("time", System.currentTimeMillis())
                logData.add(obj)
            } catch (e: Exception) {
                //ignore any
            }
        }
        return super.shouldInterceptRequest(webView, url)
    }

    override fun doUpdateVisitedHistory(webView: WebView?, s: String?, b: Boolean) {
        super.doUpdateVisitedHistory(webView, s, b)
        // The fragment is notified after the base class records the history entry.
        fragment.updateHistory(webView)
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Only the failing URL reaches the fragment; the error code and description are dropped.
        fragment.handleLoadError(failingUrl)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Base handling runs before the fragment sees the page start.
        fragment.onPageStarted(view, url, favicon)
    }

    // Passed to super, which forwards load errors to the other onReceivedError callback.
    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
    }
}
