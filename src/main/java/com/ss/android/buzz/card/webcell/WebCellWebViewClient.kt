/*
 * Reports WebView page-start, page-finish and load-error events to EventDispatcher, all tagged
 * with a fixed category. pageStartTime is set when a page starts and read when it finishes, which
 * gives the load duration. Error callbacks turn missing values into defaults before the event is
 * built.
 */
package com.ss.android.buzz.card.webcell

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ss.android.application.app.browser.BrowserWebViewClient
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

class WebCellWebViewClient(activity: Activity) : BrowserWebViewClient(activity) {
    /**
     * Holds the start time in milliseconds. If onPageFinished runs with no start recorded, the
     * duration is measured from 0.
     */
    private var pageStartTime: Long = 0

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val event = BuzzEvents.RdWebviewPageFinish(
            url,
            CATEGORY_NAME,
            System.currentTimeMillis() - pageStartTime
        )
        EventDispatcher.sendEvent(event)
    }

    override fun onPageStarted(view: WebView?, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        // This value is reset on every start, so the duration always counts from the most recent
        // page start.
        pageStartTime = System.currentTimeMillis()
        val event = BuzzEvents.RdWebviewPageStart(url, CATEGORY_NAME)
        EventDispatcher.sendEvent(event)
    }

    override fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        // A null request gives an empty URL. A null response gives error code -1 and an empty
        // reason.
        val failedUrl = webResourceRequest?.url?.toString() ?: ""
        val hasData = webResourceResponse != null
        val errorCode = if (hasData) webResourceResponse!!.statusCode else -1
        val reason = if (hasData) webResourceResponse!!.reasonPhrase else ""
        val event = BuzzEvents.RdWebviewLoadError("http_error", failedUrl, errorCode, reason ?: "", CATEGORY_NAME)
        EventDispatcher.sendEvent(event)
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        errReason: String?,
        failingUrl: String?
    ) {
        // The reason text uses !!, so a null reason throws here before any event is built.
        val event = BuzzEvents.RdWebviewLoadError("error", failingUrl ?: "", errorCode, errReason!!, CATEGORY_NAME)
        EventDispatcher.sendEvent(event)
    }

    companion object {
        private const val CATEGORY_NAME = "webcell_scene"
    }
}
