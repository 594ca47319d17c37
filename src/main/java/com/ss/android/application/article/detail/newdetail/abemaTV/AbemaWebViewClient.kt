package com.ss.android.application.article.detail.newdetail.abemaTV

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.application.app.schema.IArticleJSBridge

/**
 * Loads web links in the page; schema calls go to the Abema bridge, then to the article bridge;
 * any other link (the Abema app, a store) is opened outside. The loading view hides once a page
 * finished.
 */
class AbemaWebViewClient(
    private val callback: AbemaCallback,
    private val abemaBridge: AbemaJsBridge,
    private val jsBridge: IArticleJSBridge
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        if (abemaBridge.handleUri(uri) || jsBridge.handleUri(uri)) {
            return true
        }
        callback.launchIntent(Intent(Intent.ACTION_VIEW, uri))
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callback.hideLoading()
    }
}
