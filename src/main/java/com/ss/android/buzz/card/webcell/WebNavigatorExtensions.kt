package com.ss.android.buzz.card.webcell

import android.content.Context
import android.webkit.WebView
import com.ss.android.buzz.WebNavigator

/**
 * Sets a web view up as the app's pages are (configureWebView, by the name the web cell uses).
 */
fun WebNavigator.init(context: Context, enable: Boolean, webView: WebView) = configureWebView(context, enable, webView)
