/*
 * Shows a feed card as an HTML template in a WebView and then hands the card's data to a
 * JavaScript function in that page. bind stores the model and creates the WebView and view model
 * once per holder. When the model has no template, bind loads a local one on a worker thread and
 * posts it back through a LiveData; otherwise it uses the template straight away. handleTemplate
 * reloads the page only when the etag changes. Otherwise it pushes the data, but callJsRefresh
 * does that only after onResult reports the DOM is ready. refreshIfNeeded asks the view model for
 * a new template or new data, and the result feeds back into bind. activity, lifeCycleOwner,
 * eventParamHelper, viewModelStoreOwner and category must be assigned before the first bind.
 */
package com.ss.android.buzz.card.webcell

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.bytewebview.core.ByteWebSettings
import com.bytedance.bytewebview.util.ByteWebViewUtils
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.platform.godzilla.webview.WebViewClientWrapper
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.WebNavigator
import com.ss.android.buzz.WebViewBinder
import com.ss.android.buzz.card.webcell.bridge.WebCellBridge
import com.ss.android.buzz.card.webcell.bridge.WebCellJsBridgeDelegate
import com.ss.android.buzz.card.webcell.cache.WebCellCache
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.framework.hybird.HybridConstants
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebCellViewHolder(val rootView: View) : FeedViewHolder<WebCellModel>(rootView), WebCellBridge {

    /**
     * Guards initWebView so each holder creates its WebView, bridge and destroy observer only
     * once; the destroy observer checks it again.
     */
    private var webViewCreated = false
    /**
     * True only when createWebView got the WebView from the ByteWebSettings pool, so only those
     * views are handed back to it.
     */
    private var webViewPooled = false
    /**
     * Etag of the template loaded now, compared in isTemplateChanged; null means nothing is
     * loaded, or the last template could not be used.
     */
    private var lastTemplate: String? = null
    private val webViewContainer: FrameLayout = rootView.findViewById(R.id.flWebViewContainer)!!
    private var dataLiveData: LiveData<WebCellModel>? = null
    private var dataObserver: Observer<WebCellModel>? = null
    private var data: WebCellModel? = null
    /**
     * Set true in onResult and reset whenever a template starts loading or cannot be used;
     * callJsRefresh does nothing while it is false.
     */
    private var domReady: Boolean = false
    /**
     * A new channel is made on each bind that has no template, so the worker-thread result reaches
     * only the observer of that bind.
     */
    private var templateLiveData: MutableLiveData<String?>? = null
    private var templateObserver: Observer<String?>? = null

    /**
     * Marks when loadTemplate began, so the dom-ready event can report how long the page took.
     */
    private var loadStartTime = 0L

    @Suppress("ConstantConditionIf", "PropertyName")
    private val LOG_TAG = "HeloWebCell"

    @Suppress("unused")
    private var visible = false

    private lateinit var webView: WebView

    @Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
    lateinit var lifeCycleOwner: LifecycleOwner

    @Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
    lateinit var eventParamHelper: EventParamHelper

    @Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
    lateinit var fullyShowPosition: ((Int) -> Unit)

    @Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
    lateinit var category: String
    private lateinit var webCellDataViewModel: WebCellDataViewModel
    private var initialized: Boolean = false

    @Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
    lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private val encoding = "UTF-8"
    private val mimeType = "text/html"

    lateinit var activity: Activity

    private lateinit var webCellJsBridgeDelegate: WebCellJsBridgeDelegate

    override fun onLoadFinish() {
        fullyShowPosition(adapterPosition)
    }

    override fun onAttach() {
        super.onAttach()
        visible = true
        // When the card is attached again, its data and template are checked once more for expiry
        // and fetched if needed.
        data?.let {
            val html = getShowTemplateHtml(it)
            if (html != null) {
                refreshIfNeeded(it, html)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        visible = false
    }

    override fun updatePanelData() {
        ALog2.log(LOG_TAG, "updatePanelData")
        data?.let {
            updateDataContent(it)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        // Both observers are removed and data is cleared, so a late view-model or template result
        // cannot bind an old model into a reused holder.
        clearDataObserver()
        clearTemplateObserver()
        data = null
        ALog2.log(LOG_TAG, "onMovedToRecycle")
    }

    private fun clearDataObserver() {
        if (dataObserver != null) {
            dataLiveData?.removeObserver(dataObserver!!)
        }
        dataObserver = null
        dataLiveData = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun bind(data: WebCellModel) {
        // An invalid model is ignored and the previous content stays.
        if (!data.isValid) {
            return
        }
        this.data = data
        initWebView()
        initViewModel()
        // With neither html nor localHtml, the template is read off the main thread; postValue
        // delivers it to the observer on the main thread.
        if (hasNoContent(data)) {
            clearTemplateObserver()
            templateLiveData = MutableLiveData()
            templateObserver = Observer { template ->
                handleTemplate(template, data)
                refreshIfNeeded(data, template)
            }
            templateObserver?.let { templateLiveData?.observe(lifeCycleOwner, it) }
            // Captured now: if a later bind replaces templateLiveData, this coroutine still posts
            // to the old, already unobserved LiveData, so its result is dropped.
            val liveData = templateLiveData
            CoroutineScope(ThreadPools.dispatcher()).launch {
                val localHtml = loadLocalHtml(data)
                liveData?.postValue(localHtml)
            }
        } else {
            // hasNoContent returned false, so at least one of html or localHtml is non-empty and
            // getShowTemplateHtml returns it.
            val html = getShowTemplateHtml(data)
            if (html == null) {
                Logger.throwException(Throwable("getShowTemplateHtml is Null"))
            }
            handleTemplate(html, data)
            refreshIfNeeded(data, html)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViewModel() {
        // The view model comes from viewModelStoreOwner, so holders that share that owner share
        // one instance.
        if (initialized) {
            return
        }
        initialized = true
        webCellDataViewModel = ViewModelProvider(viewModelStoreOwner).get(WebCellDataViewModel::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        if (webViewCreated) {
            return
        }
        webViewCreated = true
        val time = System.currentTimeMillis()
        ALog2.log(LOG_TAG, "begin create")
        webView = createWebView()
        ALog2.log(LOG_TAG, "create done ,cost ${System.currentTimeMillis() - time}")
        BuzzEvents.WebcellWidgetWebviewCreateTime().apply {
            // data was set in bind before initWebView, so the event carries the id of the first
            // model bound.
            emid(data?.settings?.id.toString())
            cost(System.currentTimeMillis() - time)
            EventDispatcher.send(this)
        }
        webViewContainer.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.settings.setSupportMultipleWindows(false)
        webView.settings.builtInZoomControls = false
        // A fixed text zoom of 100 keeps the page text at its own size, whatever the system font
        // scale.
        webView.settings.textZoom = 100

        ServiceFactory.getService(WebNavigator::class.java).apply {
            init(context, true, webView)
        }

        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.e1))
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        AppSettingsManager.getInstance().setWebViewUserAgent(webView)
        val webViewClient = WebCellWebViewClient(activity)
        webView.webViewClient = WebViewClientWrapper.wrap(webViewClient)
        val webChromeClient = WebCellChromeClient()
        webView.webChromeClient = webChromeClient
        ServiceFactory.getService(WebViewBinder::class.java)
                .bindWebView(webView, webViewClient, lifeCycleOwner.lifecycle)

        webCellJsBridgeDelegate = WebCellJsBridgeDelegate(webView, this, EventParamHelper(eventParamHelper, WebCellJsBridgeDelegate::class.java.name), activity)
        webCellJsBridgeDelegate.setup()
        // Added once, because initWebView is guarded. When the owner is destroyed, the bridge is
        // released and a pooled WebView goes back to the pool.
        lifeCycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                webCellJsBridgeDelegate.release()
                if (webViewCreated) {
                    // Only a WebView that createWebView obtained from the pool is passed here.
                    if (webViewPooled)
                        ByteWebSettings.getInstance().recycleWebView(HybridConstants.WEB_VIEW_TYPE, webView)
                }
            }
        })
    }

    private fun createWebView(): WebView {
        var webView: WebView? = null
        // The pool is tried only when the flag is on. If the flag is off or the pool returns null,
        // a new SSWebView is used, and webViewPooled stays false.
        val enableByteWebview = BuzzSPModel.enableByteWebView.value
        if (enableByteWebview) {
            val webSettings = ByteWebSettings.getInstance()
            webView = webSettings.obtainWebView(activity, HybridConstants.WEB_VIEW_TYPE)
            webViewPooled = webView != null
        }
        if (webView == null) {
            webView = SSWebView(activity)
        }
        return webView
    }

    private fun isEmptyString(s: CharSequence?): Boolean {
        return s == null || s.isEmpty()
    }

    private fun hasNoContent(data: WebCellModel): Boolean {
        return isEmptyString(data.settings.html) && isEmptyString(data.settings.localHtml)
    }

    private fun clearTemplateObserver() {
        if (templateObserver != null) {
            templateLiveData?.removeObserver(templateObserver!!)
        }
        templateLiveData = null
        templateObserver = null
    }

    private fun updateDataContent(data: WebCellModel) {
        ALog2.log(LOG_TAG, "updateDataContent")
        clearDataObserver()
        // The observer binds an emitted model only if its id matches the model now shown. bind
        // then runs the template and data steps again.
        dataLiveData = webCellDataViewModel.refreshDataContent(category, data)
        dataObserver = Observer {
            val id = it.id
            if (id == this@WebCellViewHolder.data?.id) {
                bind(it)
            }
        }
        dataLiveData?.observe(lifeCycleOwner, dataObserver!!)
    }

    private fun updateTemplate(data: WebCellModel) {
        ALog2.log(LOG_TAG, "updateTemplate")
        // This shares the dataObserver slot with updateDataContent, so starting either refresh
        // stops observing the other.
        clearDataObserver()
        dataLiveData = webCellDataViewModel.refreshTemplate(category, data)
        dataObserver = Observer {
            val id = it.id
            if (id == this@WebCellViewHolder.data?.id) {
                bind(it)
            }
        }
        dataLiveData?.observe(lifeCycleOwner, dataObserver!!)
    }

    private fun getShowTemplateHtml(data: WebCellModel): String? {
        // html is preferred, then localHtml; null only when both are empty. For example, html ""
        // and localHtml "<p/>" gives "<p/>".
        val html: String? = data.settings.html
        return if (isEmptyString(html)) {
            if (isEmptyString(data.settings.localHtml)) {
                null
            } else data.settings.localHtml
        } else html
    }

    @WorkerThread
    private fun loadLocalHtml(data: WebCellModel): String? {
        // The result is stored on the model, so a later bind of the same model finds localHtml and
        // skips the worker-thread load.
        if (isEmptyString(data.settings.localHtml)) {
            val localHtml = webCellDataViewModel.getLocalCellHtmlTemplate(data)
            ALog2.log(LOG_TAG, "load local html :$localHtml ")
            data.settings.localHtml = localHtml
        }
        return data.settings.localHtml
    }

    private fun callJsRefresh(data: WebCellModel) {
        // If the page is not ready yet, onResult calls this again once it is.
        if (!domReady) {
            return
        }
        var dataContent: String? = data.settings.data
        // In debug mode, cached debug data replaces the model's data.
        if (GlobalState.debugMode) {
            val readDebugData = WebCellCache.readDebugData()
            if (readDebugData != null) {
                dataContent = readDebugData
            }
        }
        // The data is placed unquoted as the call's argument. For example, jsFunction "render" and
        // data {"a":1} give "javascript: render({"a":1})".
        val jsContent = "javascript: ${data.settings.jsFunction}($dataContent)"
        ALog2.log(LOG_TAG, jsContent)
        ByteWebViewUtils.loadJavascript(webView, jsContent)
    }

    override fun onResult(result: Boolean, extra: String?) {
        ALog2.log(LOG_TAG, "domReadyCallback")
        // A false result leaves domReady as it was, so no data is pushed.
        if (result) {
            BuzzEvents.WebcellWidgetDomReady().apply {
                emid(data?.settings?.id.toString())
                etag(lastTemplate)
                oUrl(data?.settings?.baseUrl ?: "")
                cost(System.currentTimeMillis() - loadStartTime)
                webcellLen(data?.settings?.html?.length ?: 0)
                EventDispatcher.send(this)
            }
            data?.let {
                domReady = true
                callJsRefresh(it)
            }
        }
    }

    private fun isDataExpired(data: WebCellModel): Boolean {
        if (isEmptyString(data.settings.data)) {
            return true
        }
        // dataTime is in seconds. For example, with now at 1000 s, dataTime 940 and expireSeconds
        // 60, mills is 60 and the data counts as expired, because the test uses <=. Empty data is
        // always expired.
        val mills = System.currentTimeMillis() / 1000 - data.settings.dataTime
        ALog2.log(LOG_TAG, "dataContent mills is $mills")
        return data.settings.expireSeconds <= mills
    }

    private fun refreshIfNeeded(data: WebCellModel, templateHtml: String?) {
        val dataExpired = isDataExpired(data)
        val templateExpired: Boolean = isEmptyString(templateHtml)
        ALog2.log(LOG_TAG, "needRefreshData :$dataExpired needRefreshTemplate $templateExpired ")
        // A template refresh comes first. When both are stale, only the template is fetched; its
        // result goes back through bind, which then checks the data again.
        when {
            templateExpired -> {
                updateTemplate(data)
            }
            dataExpired -> {
                updateDataContent(data)
            }
        }
    }

    private fun handleTemplate(html: String?, data: WebCellModel) {
        // With no template or no data, the panel collapses to zero height and lastTemplate is
        // cleared, so the next usable template loads even if its etag is unchanged.
        if (isEmptyString(html) || isEmptyString(data.settings.data)) {
            onWidgetPanelUpdate(0)
            domReady = false
            lastTemplate = null
            ALog2.log(LOG_TAG, "can not find useful template ,need to refresh")
        }
        // isTemplateChanged has a side effect: when the etag differs, it starts loading the new
        // page and returns true. Data is then pushed from onResult instead of here.
        val baseUrl: String? = data.settings.baseUrl
        val newEtag: String? = data.settings.etag
        // Only push fresh data into the page when the same template is already loaded
        if (!isEmptyString(html) &&
            !isEmptyString(data.settings.data) &&
            !isEmptyString(baseUrl) &&
            !isTemplateChanged(html, baseUrl, newEtag)) {
            callJsRefresh(data)
        }
    }

    override fun onWidgetPanelUpdate(height: Int) {
        // Nothing is done when both the WebView and its container already have this height.
        val oldHeight = webViewContainer.layoutParams.height
        if (webView.layoutParams.height == height && oldHeight == height) {
            return
        }
        var layoutParams = webView.layoutParams
        layoutParams.height = height
        webView.layoutParams = layoutParams
        layoutParams = webViewContainer.layoutParams
        layoutParams.height = height
        webViewContainer.layoutParams = layoutParams
        ALog2.log(LOG_TAG, "updateWebViewHeight success $height")
    }

    private fun loadTemplate(html: String?, baseUrl: String?) {
        loadStartTime = System.currentTimeMillis()
        // The panel stays collapsed and domReady stays false until the new page reports back
        // through onWidgetPanelUpdate and onResult.
        domReady = false
        onWidgetPanelUpdate(0)
        webView.stopLoading()
        webView.clearCache(true)
        BuzzEvents.WebcellWidgetLoadUrlStart().apply {
            emid(data?.settings?.id.toString())
            etag(lastTemplate)
            oUrl(baseUrl)
            webcellLen((data?.settings?.html?.length ?: 0))
            EventDispatcher.send(this)
        }
        // In debug mode, a cached debug template is used instead of html when one exists.
        if (GlobalState.debugMode) {
            val readDebugTemplate = WebCellCache.readDebugTemplate()
            // baseUrl is used as the base URL and also as the history URL.
            webView.loadDataWithBaseURL(baseUrl, readDebugTemplate ?: html!!, mimeType, encoding, baseUrl)
        } else {
            webView.loadDataWithBaseURL(baseUrl, html!!, mimeType, encoding, baseUrl)
        }
        ALog2.log(LOG_TAG, "loadTemplate html is $html  baseUrl is $baseUrl")
    }

    private fun isTemplateChanged(html: String?, baseUrl: String?, newEtag: String?): Boolean {
        // Only etags are compared, and null equals null. So after lastTemplate was cleared, a
        // model whose etag is null does not reload the page.
        if (newEtag == lastTemplate) {
            ALog2.log(LOG_TAG, "template is same")
            return false
        }
        lastTemplate = newEtag
        loadTemplate(html, baseUrl)
        return true
    }
}
