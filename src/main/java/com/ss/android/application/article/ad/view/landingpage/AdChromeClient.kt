/*
 * Forwards WebChromeClient callbacks from the landing page's WebView to a LandingPageHost: custom
 * views, window close, titles, progress and file choosing. The host must also be a Fragment,
 * because the constructor casts it for the base class and a non-fragment host throws
 * ClassCastException.
 */
package com.ss.android.application.article.ad.view.landingpage

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.ss.android.buzz.WebViewResultListener
import com.ss.android.framework.hybird.HybridChromeClient

class AdChromeClient(adBrowserFragment: LandingPageHost) : HybridChromeClient(adBrowserFragment as Fragment), WebViewResultListener {
    val fragment: LandingPageHost = adBrowserFragment

    override fun onHideCustomView() {
        this.fragment.hideCustomView()
    }

    override fun onCloseWindow(webView: WebView?) {
        // The host activity is finished before the base handling runs.
        this.fragment.getHostActivity()?.finish()
        super.onCloseWindow(webView)
    }

    override fun onReceivedTitle(WebView: WebView?, s: String?) {
        // The received page title is passed as the argument to onUrlEvent.
        this.fragment.onUrlEvent(s)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        this.fragment.onShowCustomView(view, callback)
    }

    override fun onProgressChanged(WebView: WebView?, i: Int) {
        this.fragment.onProgressChanged(i)
        // Every progress value is forwarded first; at 100 the host is also told to schedule hiding
        // the progress indicator.
        if (i >= 100) {
            this.fragment.scheduleProgressHide()
        }
    }

    override fun onShowFileChooser(WebView: WebView?, fCallBack: ValueCallback<Array<Uri>>?, fileChooseParams: WebChromeClient.FileChooserParams?): Boolean {
        // The chooser parameters are dropped. The host's result tells the WebView whether it will
        // deliver the callback.
        return this.fragment.onShowFileChooser(fCallBack)
    }
}
