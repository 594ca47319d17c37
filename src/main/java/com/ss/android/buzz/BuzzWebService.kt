package com.ss.android.buzz

import android.content.Context
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.hybird.WebViewBuilder

/**
 * Prepares the app's web views the same way for every page.
 */
interface BuzzWebService {
    fun setupWebView(context: Context, hardwareAcceleration: Boolean, webView: WebView)
}

@ServiceBinding(BuzzWebService::class)
class DefaultBuzzWebService : BuzzWebService {
    override fun setupWebView(context: Context, hardwareAcceleration: Boolean, webView: WebView) {
        WebViewBuilder.create(context).withHardwareAcceleration(hardwareAcceleration).apply(webView)
    }
}
