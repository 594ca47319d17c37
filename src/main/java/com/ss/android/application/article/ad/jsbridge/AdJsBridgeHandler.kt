/*
 * Answers ad JS bridge calls from a WebView. handleUri routes by the uri host to the appInfo or
 * adInfo handler, which builds JSON through AdJsDataProvider and calls back into the page through
 * JsBridgeUtils. The context is held weakly, so a handler that outlives its activity sees a null
 * context, and the adInfo path then does nothing.
 */
package com.ss.android.application.article.ad.jsbridge

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.collection.ArrayMap
import com.ss.android.application.article.ad.view.landingpage.AdBrowserActivity
import com.ss.android.framework.hybird.bridge.JsBridgeUtils
import com.ss.android.framework.statistic.ErrorReporter
import java.lang.ref.WeakReference

class AdJsBridgeHandler(context: Context) {
    /**
     * Held weakly so the handler never keeps the activity alive; it is read again through the
     * context getter on each use.
     */
    var contextRef = WeakReference<Context>(context)
    val enabledHosts: MutableMap<String, Boolean> = ArrayMap<String, Boolean>()

    init {
        enabledHosts["appInfo"] = true
        enabledHosts["adInfo"] = true
    }

    private val context: Context?
        get() = contextRef.get()

    private fun handleAppInfo(webView: WebView?, uri: Uri) {
        // The page may name its callback in the callback query parameter; appInfoDidFinish is the
        // fallback passed in.
        val callback = JsBridgeUtils.getQueryParam(uri, "callback", "appInfoDidFinish")
        JsBridgeUtils.callJs(webView, callback, AdJsDataProvider.buildAppInfoResult())
    }

    private fun handleAdInfo(webView: WebView?, uri: Uri) {
        // Only an AdBrowserActivity that has an adItem gets a reply; in every other case the
        // page's callback is never invoked.
        val isAdBrowser = AdJsDataProvider.isAdBrowser(context)
        if (!isAdBrowser) {
            return
        }
        val callback = JsBridgeUtils.getQueryParam(uri, "callback", "adInfoDidFinish")
        JsBridgeUtils.callJs(
            webView, callback,
            AdJsDataProvider.buildAdInfoResult((context as? AdBrowserActivity)?.adItem)
        )
    }

    /**
     * Returns false only for a null uri. Any other uri yields true after any error is reported,
     * including unknown hosts and calls whose handler threw.
     */
    fun handleUri(webView: WebView?, uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }

        try {
            when (uri.host) {
                "appInfo" -> {
                    handleAppInfo(webView, uri)
                }

                "adInfo" -> {
                    handleAdInfo(webView, uri)
                }
            }
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }

        return true
    }

}
