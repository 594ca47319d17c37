/*
 * Shows an ad landing page in a WebView inside a fragment and feeds WebView navigation,
 * page-finish and error callbacks into per-URL status entries and ad tracking events. onCreateView
 * inflates the layout and the WebView from a stub. onActivityCreated then reads the arguments,
 * wires the web and chrome clients, picks a cache mode and a retry handler, and passes the
 * starting URL to loadUrl. shouldOverrideUrlLoading decides whether a URL goes to the store, to an
 * APK viewer, to an intercept rule, to an app scheme, or stays in the WebView. The fragment and
 * its ContextHolder share message 10011: onPause posts it two minutes out, onResume removes it and
 * re-enables network loads, and handleMessage may block them.
 */
package com.ss.android.application.article.ad.view.landingpage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.platform.godzilla.webview.GodzillaClients
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.spec.JsEventSender
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.AppWebLogger
import com.ss.android.application.app.schema.AdsAppBaseActivity
import com.ss.android.application.article.ad.handler.startAppWithAppLink
import com.ss.android.application.article.ad.handler.startAppWithScheme
import com.ss.android.application.article.ad.jsbridge.AdJsDataProvider
import com.ss.android.application.article.ad.track.TrackEventHandler
import com.ss.android.application.article.ad.tracking.AdEventTracker
import com.ss.android.application.article.detail.ArticleDetailStatusView
import com.ss.android.application.article.detail.DetailStatusView
import com.ss.android.application.article.largeimage.LargeImageCallback
import com.ss.android.buzz.BuzzWebController
import com.ss.android.buzz.WebNavigator
import com.ss.android.buzz.WebViewResultListener
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.handler.ContextHolder
import com.ss.android.framework.hybird.WebViewLifecycleHelper
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.hybird.bridge.JsBridgeUtils
import com.ss.android.framework.page.ArticleAbsFragment
import com.ss.android.framework.setting.ThemeSettings
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.FullscreenVideoFrame
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.webview.WebViewDebugUtils
import com.ss.android.utils.webview.WebViewStateUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * AdWebClient is built with this fragment and the chrome client comes from
 * getResultListener(this), so many of the public and override methods below are called back from
 * the WebView clients rather than from the host activity.
 */
class AdBrowserFragment : ArticleAbsFragment(), AdBrowserCallback, LargeImageCallback, BuzzWebController,
    ContextHolder.Checks {

    /* ================Member fields================*/
    private var needsBackgroundUpdate: Boolean = false
    /**
     * Set from "bundle_enable_app_cache"; it picks LOAD_CACHE_ELSE_NETWORK only when
     * "bundle_load_no_cache" is not set.
     */
    private var enableAppCache = false
    /**
     * Assigned the bundle URL in onActivityCreated. It is the URL that onJsBridgeFinish compares
     * against, that retry reloads, that onStop reports as left, and that onPause checks as a
     * special URL.
     */
    private var currentUrl: String? = null
    private var bundleUrl: String? = null
    /**
     * A non-empty key is what lets onJsBridgeFinish push ad info into finished pages.
     */
    private var adKey: String? = null
    /**
     * Maps a URL, which may be null, to its latest state: "" when navigation touches it, "finish"
     * after the JS bridge finishes, "error" after a load error. Each write overwrites the previous
     * state.
     */
    private val statusMap: HashMap<String?, String?> =
        HashMap()
    private var mapCache: HashMap<*, *>? = null
    private var webView: SSWebView? = null
    private lateinit var progressBar: ProgressBar

    private lateinit var customImageView: SSImageView
    private lateinit var customProgressParent: RelativeLayout
    private lateinit var customViewLayout: FullscreenVideoFrame
    private lateinit var errorView: ArticleDetailStatusView
    private lateinit var errorLayout: LinearLayout

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var handler: ContextHolder? = null
    private var hideProgressRunnable: Runnable? = null

    private var chromeClient: WebViewResultListener? = null
    private var webClient: AdWebClient? = null

    /**
     * Set to true by onProgressChanged and to false by hideProgressBar; onPageStart reads it to
     * choose between stop and reload.
     */
    private var loadingInProgress: Boolean = false
    private var progressEnabled: Boolean = true
    private var appSchemaHandler: AppSettingsManager = AppSettingsManager.getInstance()

    /**
     * Set to true on every JS-bridge finish, before any ad or readiness check, so observers see it
     * even when the later steps are skipped.
     */
    val loadFinishedData: MutableLiveData<Boolean> = MutableLiveData()

    private var customViewAllowed = true

    /**
     * Returns true on both paths. The callback is stored only when the fragment is ready, and
     * handleFileChooserResult answers it under request code 1000.
     */
    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?): Boolean {
        if (!isFragmentReady) {
            return true
        }

        this.filePathCallback = filePathCallback;

        openFileChooser()
        return true
    }

    /**
     * Returns true when the URL was handled outside the WebView and false to let the WebView load
     * it. Every URL is first recorded with status "".
     */
    fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        recordUrl(url)
        if (url != null && AppIntentFactory.isAppUrl(url)) {
            try {
                val uri = Uri.parse(url)
                val host = uri.host
                // For example, a host of "play.google.com" opens the store link as an app link. A
                // parse or launch exception is reported and control falls through to the APK
                // check.
                if (host != null && host.toLowerCase().startsWith("play.google.com")) {
                    // Without a host activity the URL is handed back to the WebView.
                    val context = getHostActivity() ?: return false
                    return context.startAppWithAppLink(url)
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }

            // For example, "…/app.apk" or "…/app.apk?v=2" is handed to an ACTION_VIEW intent. If
            // that throws, the method returns false and the WebView loads the URL.
            if (AppIntentFactory.isAppUrl(url) && (url.endsWith(".apk") || url.contains(".apk?"))) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    getHostActivity()?.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }

            return false
        }
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.toLowerCase()
            // A URL with no scheme, or with "about", stays in the WebView.
            if (TextUtils.isEmpty(scheme) || "about" == scheme) {
                return false
            }

            var schemaUrl: String? = url

            // 分发事件
            if (webView != null) {
                // Tracking runs before the intercept check, so intercepted URLs are still
                // dispatched.
                TrackEventHandler.dispatch(webView, requireContext(), uri)
            }

            if (appSchemaHandler.isInterceptUrl(url)) {
                return true
            }

            // Only "sslocal" and "localsdk" URLs are normalized before they are opened.
            if ("sslocal" == scheme || "localsdk" == scheme) {
                schemaUrl = AdsAppBaseActivity.normalizeSchemeUrl(schemaUrl)
            }
            var handled = false
            // A throw here marks the URL as an error and returns false, since handled is still
            // false.
            try {
                handled = AdsAppBaseActivity.openUrl(getHostActivity(), schemaUrl)
            } catch (e: Exception) {
                handleLoadError(url)
                return handled
            }

            if (!handled) {
                try {
                    // Tried only when openUrl did not take the URL; a missing activity counts as
                    // not handled.
                    handled = getHostActivity()?.startAppWithScheme(schemaUrl) ?: false
                } catch (e: Exception) {
                    handleLoadError(url)
                    return handled
                }

            }

            if (handled) {
                try {
                    // A handled URL reports a deeplink only when the host is an AdBrowserActivity
                    // with an ad item; otherwise the method returns false.
                    val item = (getHostActivity() as? AdBrowserActivity)?.adItem
                    if (item != null) {
                        AdEventTracker.instance.reportDeeplink("detail_ad", item, true)
                    } else {
                        return false
                    }
                } catch (e: Exception) {
                    // If reporting throws after a successful open, the URL is marked as an error
                    // but true is still returned.
                    handleLoadError(url)
                    return handled
                }
            }

            return handled
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * Records the URL with an empty status when a page starts.
     */
    fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        recordUrl(url)
    }

    /**
     * Status and LiveData are updated first. The `return` inside `also` leaves the whole method,
     * so all later steps run only when the host has an ad item, the URL is non-null and the
     * fragment is ready.
     */
    fun onJsBridgeFinish(webView: WebView?, url: String?, jsonArray: JsonArray) {
        putStatus(url, htmlFinishStatus)
        loadFinishedData.value = true
        (getHostActivity() as? AdBrowserActivity)?.adItem?.also { ad ->
            if (url != null) {
                AdEventTracker.instance.reportRdPageFinish(ad, url)
            } else {
                return
            }
        } ?: return

        if (!isFragmentReady) {
            return
        }

        (getHostActivity() as? BackStateListener)?.onBackStateChanged(webView != null && webView.canGoBack())

        // Skips "about:blank", which handleLoadError loads over failed pages.
        if ("about:blank" != url && !TextUtils.isEmpty(adKey)) {
            AdJsDataProvider.sendAdInfo(webView, context);
        }

        // When the starting URL finishes, clearing history is posted to the WebView with no delay
        // rather than run inline.
        if (currentUrl == url) {
            clearHistoryDelayed(0)
        }

        try {
            // The bridge results are sent wrapped as {"result": [...]}, and the client log is
            // reset only after a successful send; exceptions are swallowed.
            val e = JsonObject()
            e.add("result", jsonArray)
            JsBridgeUtils.sendEvent(webView, "GeckoShouldInterceptRequestCall", e.toString())
            webClient?.resetLog()
        } catch (t: Exception) {
        }
    }

    fun getCurrentUrl() = currentUrl

    override fun getHostActivity(): Activity? {
        return activity
    }

    override fun getWebView(): WebView? {
        return webView
    }

    /**
     * Reports the page leave each time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        reportPageLeave()
    }

    /**
     * Does not walk WebView history; it only sends "app.webviewRefresh" to the page.
     */
    override fun goBack() {
        webView?.run {
            JsEventSender.sendEvent("app.webviewRefresh", null, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewLifecycleHelper.destroyWebView(webView)
    }

    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1000)
    }

    /**
     * Reports a finish for currentUrl; nothing is sent without an ad item or with a null
     * currentUrl.
     */
    private fun reportPageLeave() {
        (getHostActivity() as? AdBrowserActivity)?.adItem?.also { ad ->
            currentUrl?.also { AdEventTracker.instance.reportRdPageFinish(ad, it) }
        }
    }

    /**
     * Removing the runnable and then posting it again means the bar hides 500 ms after the latest
     * call. An onProgressChanged call in between removes the runnable again.
     */
    override fun scheduleProgressHide() {
        if (!isFragmentReady) {
            return
        }

        if (hideProgressRunnable != null) {
            handler?.run {
                removeCallbacks(hideProgressRunnable!!)
                postDelayed(hideProgressRunnable!!, 500)
            }
        }
    }

    /**
     * Scrolls the page to the top as a side effect and returns whether it was scrolled. For
     * example, scrollY 300 gives true and sets 0, and the next call then gives false.
     */
    override fun canGoBack(): Boolean {
        val scrollY = webView?.scrollY
        webView?.setScrollY(0)
        return scrollY != null && scrollY > 0
    }

    override fun isErrorLayoutVisible(): Boolean {
        return errorLayout.visibility == View.VISIBLE
    }

    /**
     * Acts as a toggle: it stops a load that is in progress and reloads otherwise.
     */
    override fun onPageStart() {
        if (this.loadingInProgress) {
            webView?.stopLoading()
        } else {
            webView?.reload()
        }
    }

    private val htmlFinishStatus: String
        get() = "finish"

    private fun putStatus(url: String?, status: String?) {
        statusMap[url] = status
    }

    private fun recordUrl(url: String?) {
        putStatus(url, "")
    }

    /**
     * Delegates to loadPage with dispatch on, jsbridge off and no delayed history clear.
     */
    override fun loadUrl(url: String?) {
        loadPage(url, webView, null, true, false, false)
    }

    /**
     * The posted block reads the webView field when it runs, not when it is posted.
     */
    private fun clearHistoryDelayed(delay: Long) {
        webView?.postDelayed({
            webView?.clearHistory()
        }, delay)
    }

    /**
     * The "error" status is always written. Tracking and the error UI need an ad item, a non-null
     * URL and a ready fragment, because the `return` inside `also` leaves the method.
     */
    fun handleLoadError(url: String?) {
        putStatus(url, htmlErrorStatus)
        (getHostActivity() as? AdBrowserActivity)?.adItem?.also { ad ->
            if (url != null) {
                AdEventTracker.instance.reportRdPageReceiveError(ad, url)
            } else {
                return
            }
        } ?: return

        if (!isFragmentReady) {
            return
        }

        scheduleProgressHide()
        // Replaces the failed page with a blank one before the error layout is shown.
        webView?.loadUrl("about:blank")
        errorLayout.visibility = View.VISIBLE
        errorView.showError()
    }

    private val htmlErrorStatus: String
        get() = "error"

    /**
     * Chooses the night or day WebView colour from the theme setting and runs on each resume.
     * context!! throws if the fragment is detached.
     */
    private fun updateBackground() {
        if (!needsBackgroundUpdate) {
            return
        }

        webView?.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                if (ThemeSettings.getInstance().nightModeEnabled) R.color.webview_background_night else R.color.webview_background
            )
        )
    }

    private fun hideProgressBar() {
        // Cleared even when progress is disabled, so onPageStart switches back to reload.
        loadingInProgress = false
        if (progressBar.visibility == View.VISIBLE && progressEnabled) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onProgressChanged(progress: Int) {
        if (!isFragmentReady) {
            return
        }

        // Marked before the progressEnabled check, so loading state is tracked even with the bar
        // disabled.
        loadingInProgress = true
        if (!progressEnabled) {
            return
        }

        try {
            progressBar.setProgress(progress)
        } catch (e: Exception) {
        }

        // Cancels any pending hide so the bar stays visible until the next scheduleProgressHide.
        if (hideProgressRunnable != null) {
            handler?.run {
                removeCallbacks(hideProgressRunnable!!)
            }
        }

        progressBar.visibility = View.VISIBLE
    }

    override fun onResume() {
        // Undoes the blocking done by message 10011 and removes any pending one before resuming
        // the WebView.
        webView?.run { settings?.blockNetworkLoads = false }
        handler?.run { removeMessages(10011) }
        super.onResume()
        WebViewStateUtils.resume(webView)
        updateBackground()
    }

    /**
     * With no custom view, only the stored callback is dropped. Otherwise the title bar is
     * restored and the view removed before the callback is told the view is hidden.
     */
    override fun hideCustomView() {
        if (!isFragmentReady) {
            return
        }

        if (customView == null) {
            customViewCallback = null
            return
        }

        (getHostActivity() as? AdBrowserActivity)?.showTitleBar()
        customViewLayout.visibility = View.GONE
        customViewLayout.removeView(customView)
        customView = null
        customViewCallback?.onCustomViewHidden()
    }

    /**
     * Message 10011 is posted by onPause with a 120000 ms delay. Network loads are blocked only
     * when isFragmentReady is false at delivery.
     */
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 10011) {
            if (isFragmentReady) return

            webView?.run {
                try {
                    settings?.blockNetworkLoads = true
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        WebViewStateUtils.pause(webView)
        WebViewLifecycleHelper.pauseWebView(getHostActivity(), webView)

        // The block is not scheduled when the activity is finishing or when currentUrl is a
        // special URL.
        getHostActivity()?.run {
            if (!isFinishing) {
                if (!JsBridgeUtils.isSpecialUrl(currentUrl)) {
                    handler?.sendEmptyMessageDelayed(10011, 120000)
                }
            }
        }
    }

    // Sends the "app.enterPage" event with the given value as category_id.
    override fun loadScript(url: String?) {
        try {
            val extraData = JSONObject()
            extraData.put("category_id", url)
            // Nothing is sent when there is no WebView, and a JSONException from put is swallowed.
            webView?.run {
                JsEventSender.sendEvent("app.enterPage", extraData, this)
            }
        } catch (e: JSONException) {
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The handler and the hide runnable are created first, because scheduleProgressHide and
        // onProgressChanged do nothing without them.
        handler = ContextHolder(this)

        hideProgressRunnable = Runnable {
            hideProgressBar()
        }

        val args = arguments
        needsBackgroundUpdate = false

        var url = ""

        if (args != null) {
            // The URL defaults to "" when the argument is absent.
            url = args.getString("bundle_url", "")
            bundleUrl = url
            enableAppCache = args.getBoolean("bundle_enable_app_cache", false)
            adKey = args.getString("extra_ad_key", "")
            prepareUrl(bundleUrl)
        }
        try {
            CookieManager.getInstance().setAcceptCookie(true)
        } catch (ignored: Exception) {
        }

        val webNavigator = ServiceFactory.getService(WebNavigator::class.java)
        val context = getHostActivity()
        // The remaining setup, including the initial load, needs the WebView inflated in
        // onCreateView.
        if (webView != null) {
            webNavigator.configureWebView(context, true, webView!!)
            appSchemaHandler.setWebViewUserAgent(webView)
            webClient = AdWebClient(this)
            // The client is wrapped before it is set, while the JS bridge is attached with the
            // unwrapped client and the fragment lifecycle.
            webView?.webViewClient = GodzillaClients.wrap(webClient as AdWebClient)
            webView?.let { JsBridgeManager.attachWebView(it, webClient, lifecycle) }

            chromeClient = ServiceFactory.getService(WebNavigator::class.java).getResultListener(this)
            webView?.run { webChromeClient = chromeClient as? WebChromeClient }

            // "bundle_load_no_cache" takes precedence over the app-cache flag, and LOAD_DEFAULT
            // applies when neither is set.
            if (args != null && args.getBoolean("bundle_load_no_cache", false)) {
                webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            } else {
                if (enableAppCache) {
                    webView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                } else {
                    webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
                }
            }

            // Only on API levels above LOLLIPOP, that is 22 and up.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webView?.isNestedScrollingEnabled = true
            }

            // Retry reloads currentUrl only when the network is available, then clears history 500
            // ms later and hides the error layout.
            errorView.setStatusViewCallback(object : DetailStatusView.StatusViewCallback {
                override fun onRetry() {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        webView?.loadUrl(getCurrentUrl().orEmpty())
                        clearHistoryDelayed(500)
                        errorLayout.visibility = View.GONE
                    }
                }
            })

            currentUrl = url
            // When offline, the error is shown but loadUrl still runs.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                errorLayout.visibility = View.VISIBLE
                errorView.showError()
            }
            loadUrl(url)
        }
    }

    fun updateHistory(webView: WebView?) {
        AppWebLogger.logEvent(webView, "AdBrowserFragment", "updateHistory")
    }

    override fun onImageChanged(callback: DetailActionCallback?, params: DetailActionParams?) {
    }

    /**
     * A second custom view is refused while one is already shown, and its callback is told at once
     * that it is hidden.
     */
    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (!isFragmentReady) {
            return
        }

        if (!customViewAllowed) {
            return
        }

        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        (getHostActivity() as? AdBrowserActivity)?.hideTitleBar()
        customViewCallback = callback
        customViewLayout.addView(view)
        customView = view
        customViewLayout.visibility = View.VISIBLE
        customViewLayout.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chrome client sees every result first; only request code 1000 is then handled here.
        chromeClient?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            handleFileChooserResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs only while a callback is pending, and clears it after one answer. A non-null dataString
     * replaces any clipData list. For example, two clip items with no dataString give an array of
     * two URIs, while a cancel passes null.
     */
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 1000) return
        filePathCallback?.run {
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    if (clipData != null) {
                        results = Array(clipData.itemCount) { Uri.EMPTY }
                        for (i in 0 until clipData.itemCount) {
                            results[i] = clipData.getItemAt(i).uri
                        }
                    }
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            onReceiveValue(results)
            filePathCallback = null
        }
    }

    /**
     * Assigns every lateinit view; the other methods depend on this running before them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(getLayoutId(), container, false)
        progressBar = v.findViewById(R.id.ss_htmlprogessbar)!!
        progressBar.visibility = View.VISIBLE

        // custom view container
        customImageView = v.findViewById(R.id.custom_img_view)!!
        customProgressParent = v.findViewById(R.id.custom_progress_parent)!!

        // The WebView is not in the layout itself; it comes from inflating the stub with
        // ss_webview.
        val stub: ViewStub = v.findViewById(R.id.vs_webview)!!
        stub.layoutResource = R.layout.ss_webview
        webView = stub.inflate() as SSWebView
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        if (GlobalState.isDebug) {
            WebViewDebugUtils.enable(true)
        }

        customViewLayout = v.findViewById(R.id.customview_layout)!!
        // Closing the fullscreen frame goes through the chrome client's onHideCustomView.
        customViewLayout.setListener(object : FullscreenVideoFrame.Listener {
            override fun onHide() {
                chromeClient?.onHideCustomView()
            }
        })

        errorView = v.findViewById(R.id.error_view)!!
        errorLayout = v.findViewById(R.id.error_layout)!!

        return v
    }

    private fun prepareUrl(url: String?) {
    }

    /**
     * The page is logged and loaded here. A history clear is scheduled 1000 ms later when requested and
     * a WebView exists.
     */
    private fun loadPage(url: String?, webView: WebView?, title: String?, dispatch: Boolean, jsbridge: Boolean, clearHistoryDelayed: Boolean) {
        if (webView != null) {
            AppWebLogger.logPage(url, webView, title, dispatch, jsbridge)
            if (clearHistoryDelayed) {
                clearHistoryDelayed(1000)
            }
        }
    }

    /**
     * A host activity that implements this receives the WebView's canGoBack state from
     * onJsBridgeFinish.
     */
    interface BackStateListener {
        /**
         * Notify owner that Webview back state has changed
         *
         * @param canGoBack true if canGoBack otherwise false
         */
         fun onBackStateChanged(canGoBack: Boolean)
    }

    override fun onDismiss() {
    }

    override fun onUrlEvent(url: String?) {
    }

    /**
     * Null-safe, so calling it without a cache does nothing.
     */
    fun clearCache() {
        mapCache?.clear()
    }

    /**
     * Clears the cache whenever the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Delegates to the superclass context unchanged.
     */
    override val coroutineContext: CoroutineContext
        get() = super.coroutineContext

    private fun getLayoutId(): Int = R.layout.fragment_ad_browser

    companion object {}
}
