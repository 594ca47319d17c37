package com.ss.android.buzz.ad

/** The browser page inside [BuzzAdBrowserActivity]. */
class BrowserFragment : com.ss.android.application.app.browser.BrowserFragment() {
    /** A full-screen video in the page takes the back key first. */
    val isBackHandled: Boolean
        get() = customView != null

    fun hasWebView(): Boolean = webView != null

    fun reload() {
        webView?.reload()
    }
}
