package com.ss.android.application.article.detail.newdetail

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ss.android.network.NetworkClient

/**
 * A detail page shown in a web view: it hears its web view's client and chrome client calls, each
 * with the kind of page (type) the clients were made for.
 */
interface NewDetailView {
    fun getDetailActivity(): Activity

    /** The client the page's requests for the event go through; null: the app's default. */
    fun getNetworkClient(eventName: String?): NetworkClient?

    fun onPageStarted(view: WebView?, url: String?, type: Int)

    fun onPageFinished(view: WebView?, url: String?, progress: Int)

    fun shouldInterceptRequest(webview: WebView, url: String, type: Int): WebResourceResponse?

    fun onUpdateVisitedHistory(view: WebView?, url: String?, flag: Boolean, b: Boolean)

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, url: String?, unused: Int)

    fun shouldOverrideUrlLoading(view: WebView?, url: String?, progress: Int): Boolean

    fun onProgressChanged(view: WebView?, progress: Int, type: Int)

    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView()
}
