/*
 * Two adapters bind one NewDetailView and one type to the platform's web view callbacks. Each
 * override forwards to the page's matching method, adding the type or other extra arguments. The
 * page is the only receiver, so every callback a web view makes through these clients is handled
 * by the page's own logic.
 */
package com.ss.android.application.article.detail.newdetail

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A detail page's web view client: each call goes to the page with the type it was made for.
 */
class NewDetailWebViewClient(private val page: NewDetailView, private val type: Int) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        page.onPageStarted(view, url, type)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Passes the web view's progress where the other calls pass the type; a null view reports
        // 100.
        page.onPageFinished(view, url, view?.progress ?: 100)
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? =
        page.shouldInterceptRequest(view, url, type)

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // isReload goes as the page's flag, and the last argument is always false from this
        // client.
        page.onUpdateVisitedHistory(view, url, isReload, false)
    }

    @Deprecated("the page hears the older form, with the failing url")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The type rides in the page's last parameter.
        page.onReceivedError(view, errorCode, description, failingUrl, type)
    }

    @Deprecated("the page hears the older form")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        page.shouldOverrideUrlLoading(view, url, type)
}

/**
 * A detail page's chrome client: progress and full-screen views go to the page.
 */
class NewDetailWebChromeClient(private val page: NewDetailView, private val type: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Passes the progress the web view reports, from 0 to 100, with the type.
        page.onProgressChanged(view, newProgress, type)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // The page keeps the callback and ends full screen through it.
        page.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        page.onHideCustomView()
    }
}
