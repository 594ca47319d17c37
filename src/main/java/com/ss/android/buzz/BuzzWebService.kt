package com.ss.android.buzz

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.application.article.detail.newdetail.NewDetailView
import com.ss.android.application.article.detail.newdetail.NewDetailWebChromeClient
import com.ss.android.application.article.detail.newdetail.NewDetailWebViewClient
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.hybird.WebViewBuilder

/**
 * Prepares the app's web views the same way for every page.
 */
interface BuzzWebService {
    fun setupWebView(context: Context, hardwareAcceleration: Boolean, webView: WebView)

    /** setupWebView under the older pages' name. */
    fun initWebView(context: Context, hardwareAcceleration: Boolean, webView: WebView) =
        setupWebView(context, hardwareAcceleration, webView)

    /** The client that hands a detail page's web view calls to it (type: the page's kind). */
    fun createWebViewClient(page: NewDetailView, type: Int): WebViewClient

    fun createWebChromeClient(page: NewDetailView, type: Int): WebChromeClient
}

@ServiceBinding(BuzzWebService::class)
class DefaultBuzzWebService : BuzzWebService {
    override fun setupWebView(context: Context, hardwareAcceleration: Boolean, webView: WebView) {
        WebViewBuilder.create(context).withHardwareAcceleration(hardwareAcceleration).apply(webView)
    }

    override fun createWebViewClient(page: NewDetailView, type: Int): WebViewClient = NewDetailWebViewClient(page, type)

    override fun createWebChromeClient(page: NewDetailView, type: Int): WebChromeClient = NewDetailWebChromeClient(page, type)
}
