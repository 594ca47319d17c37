/*
 * Builds the WebView that payment pages run in: each constructor applies one shared setup that
 * enables JavaScript, DOM storage and geolocation, tags the user agent, installs the bridge-aware
 * view client and turns on cookies. Nearly every navigation, loading and state call is overridden
 * to catch any exception, print it and fall back to a fixed return value, so a failing WebView
 * call does not propagate to the caller. When built with a GlobalPayWebFragment, the view reads
 * and writes the navigator bar title through that fragment.
 */
package com.bytedance.globalpayment.fe.ability.web.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bytedance.globalpayment.fe.ability.web.GlobalPayWebViewClient
import com.bytedance.globalpayment.fe.ability.web.helper.WebLogger
import com.bytedance.globalpayment.fe.ability.web.bridge.GlobalPayBridgeMethods
import com.bytedance.platform.godzilla.webview.GodzillaClients as WebViewClientWrapper

/**
 * 支付页面使用的WebView，对WebView的调用做了异常保护
 */
class GlobalPayWebView : WebView {

    /**
     * Stores the fragment before setupWebSettings runs, so fragment is already set when the view
     * client is created with this view.
     */
    constructor(context: Context, fragment: GlobalPayWebFragment) : super(context) {
        this.fragment = fragment
        setupWebSettings(context)
    }

    /**
     * Stays null when the view is built through the three-argument constructor; getTitleFromScheme
     * and setTitleFromH5 then throw on their !! check.
     */
    var fragment: GlobalPayWebFragment? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupWebSettings(context)
    }

    /**
     * Returns the title held by the fragment, either the one from its arguments or the last value
     * passed to setTitle.
     */
    fun getTitleFromScheme(): String? {
        return fragment!!.getTitle()

    }

    /**
     * Passes a page-supplied title to the fragment, which stores it and shows it on the navigator
     * bar.
     */
    fun setTitleFromH5(title: String?) {
        fragment!!.setTitle(title)
    }

    private fun setupWebSettings(context: Context) {
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        settings.setJavaScriptEnabled(true)
        settings.setGeolocationEnabled(true)
        settings.setDomStorageEnabled(true)
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip it
        // and keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false)
        }
        // Compatibility mode lets an HTTPS page load some HTTP subresources; the setting exists
        // only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }

        //init default font size
        settings.setDefaultFontSize(16)
        // Fixing text zoom at 100 percent keeps page text from following the system font scale
        // setting.
        settings.setTextZoom(100)
        //init load with overview mode
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(true)
        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out so it fits the screen.
        settings.setUseWideViewPort(true)

        // The tag is appended with no separator, so a default agent ending in "Safari/537.36"
        // becomes "Safari/537.36PIPO(Webview)".
        settings.setUserAgentString(settings.getUserAgentString() + "PIPO(Webview)")

        // The client receives this view, a logger and the bridge method set, and is passed through
        // WebViewClientWrapper.wrap before being installed.
        setWebViewClient(WebViewClientWrapper.wrap(GlobalPayWebViewClient(this,
            WebLogger(),
            GlobalPayBridgeMethods())))
        // This chrome client only forwards progress and title callbacks to the base class, so page
        // titles do not reach the navigator bar through it.
        setWebChromeClient(GlobalPayWebView.GlobalPayWebChromeClient())
        configureCookies(context)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    class GlobalPayWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    /**
     * This and the following overrides share one pattern: the platform call runs inside try, and
     * any exception is printed and dropped.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        try {
            super.setWebChromeClient(client)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setWebViewClient(client: WebViewClient) {
        try {
            super.setWebViewClient(client)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setDownloadListener(listener: DownloadListener?) {
        try {
            super.setDownloadListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun reload() {
        try {
            super.reload()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun goBack() {
        try {
            super.goBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun goForward() {
        try {
            super.goForward()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun stopLoading() {
        try {
            super.stopLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setBackgroundColor(color: Int) {
        try {
            super.setBackgroundColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * On failure the touch is reported as not consumed, so the event can pass on to other
     * handlers.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun clearFormData() {
        try {
            super.clearFormData()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun clearHistory() {
        try {
            super.clearHistory()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun clearCache(includeDiskFiles: Boolean) {
        try {
            super.clearCache(includeDiskFiles)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        try {
            super.setNetworkAvailable(networkUp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A failed check answers false, so callers treat that step count as not navigable.
     */
    override fun canGoBackOrForward(steps: Int): Boolean {
        try {
            return super.canGoBackOrForward(steps)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun goBackOrForward(steps: Int) {
        try {
            super.goBackOrForward(steps)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun computeScroll() {
        try {
            super.computeScroll()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Falls back to 1 rather than 0 when the platform call throws.
     */
    override fun getContentHeight(): Int {
        try {
            return super.getContentHeight()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 1
    }

    /**
     * A failed read reports progress 0.
     */
    override fun getProgress(): Int {
        try {
            return super.getProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    override fun canGoForward(): Boolean {
        try {
            return super.canGoForward()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * GlobalPayWebFragment.goBackInWebView depends on this; a failure here makes it return false
     * instead of going back.
     */
    override fun canGoBack(): Boolean {
        try {
            return super.canGoBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Unlike the other wrappers, both loadUrl variants also send the exception message to
     * WebLogger.reportError before printing it.
     */
    override fun loadUrl(url: String) {
        try {
            super.loadUrl(url)
        } catch (e: Exception) {
            WebLogger.reportError(e.message)
            e.printStackTrace()
        }

    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        try {
            super.loadUrl(url, additionalHttpHeaders)
        } catch (e: Exception) {
            WebLogger.reportError(e.message)
            e.printStackTrace()
        }

    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        try {
            super.loadData(data, mimeType, encoding)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun postUrl(url: String, postData: ByteArray) {
        try {
            super.postUrl(url, postData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getOriginalUrl(): String? {
        try {
            val originalUrl = super.getOriginalUrl()
            if (originalUrl != null && originalUrl.startsWith("data:text/html")) {
                val url = super.getUrl()
                if (url != null && url.startsWith("file://")) {
                    return url
                }
            }
            return originalUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Returns null when the platform call throws, the same value the platform gives when no page
     * is loaded.
     */
    override fun getUrl(): String? {
        try {
            return super.getUrl()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance is used on the pre-Lollipop
     * branch; from API 21 flush writes cookies to storage instead.
     */
    private fun configureCookies(context: Context) {
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }
}
