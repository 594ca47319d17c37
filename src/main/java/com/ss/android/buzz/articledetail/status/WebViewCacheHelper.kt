/*
 * Prepares a WebView's storage by creating a per-feed directory under the app's files directory.
 * Only once that directory exists does it enable DOM and database storage, the configured default
 * cache mode, and on Lollipop and up third-party cookies and mixed-content compatibility.
 */
package com.ss.android.buzz.articledetail.status

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.i18n.business.framework.legacy.service.config.CacheConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.ErrorReporter
import java.io.File

object WebViewCacheHelper {

    /**
     * Configure WebView cache settings
     */
    fun configureWebViewCache(webView: WebView) {
        val feedId = com.bytedance.i18n.service.ServiceFactory.getService(com.bytedance.i18n.business.service.feed.FeedIdentifier::class.java).feedId
        // The cache directory is the feed id string with "/web_view" appended, under the app's files directory.
        val dbPath = feedId + "/web_view"
        val dbFile = File(webView.context.filesDir, dbPath)
        try {
            // The result of mkdirs is ignored; the exists check below decides whether any setting
            // is applied.
            if (!dbFile.isDirectory) {
                dbFile.mkdirs()
            }
            if (dbFile.exists()) {
                val webSettings = webView.settings
                // LOAD_DEFAULT is set only when the config asks for it; otherwise the WebView's
                // current cache mode is left as it is.
                if (ServiceFactory.getService(CacheConfig::class.java).isDefaultCacheMode()) {
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
                }
                webSettings.setDomStorageEnabled(true)
                webSettings.setDatabaseEnabled(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptThirdPartyCookies(webView, true)
                    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
        } catch (ignore: Exception) {
            // Failures are reported rather than thrown, which can leave the remaining settings
            // unapplied.
            ErrorReporter.report(ignore)
        }
    }
}
