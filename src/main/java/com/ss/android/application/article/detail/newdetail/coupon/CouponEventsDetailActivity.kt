/*
 * Shows a coupon or event detail page by loading a local HTML template into a WebView and feeding
 * it article data over a JS bridge. init loads the template, from the AccountService resource root
 * when that service reports ready and from bundled assets otherwise, and at the same time starts a
 * coroutine that fetches the detail from cache or network. The two paths meet in flushJsData: the
 * page signals readiness by navigating to a URL whose host is "domReady", and whichever of that
 * signal or renderDetail comes second pushes jsParams to the page. The activity also handles
 * favoriting, routing of links that leave the page, and load, stay, go-detail and retry tracking.
 * The companion builds the route that starts it and hands the article over through AppData list
 * data.
 */
package com.ss.android.application.article.detail.newdetail.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.framework.legacy.service.app.AppInfoService
import com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.AccountService
import com.ss.android.application.action.ActionHelper
import com.ss.android.application.action.ActionHelperProvider
import com.ss.android.application.action.FavorService
import com.ss.android.application.app.account.AccountHolder
import com.ss.android.application.app.core.AppCache
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.event.ArticleEvents
import com.ss.android.application.app.schema.AdsAppBaseActivity
import com.ss.android.application.app.schema.IArticleJSBridge
import com.ss.android.application.app.schema.JsBridgeHelper
import com.ss.android.application.app.spipe.SpipeService
import com.ss.android.application.article.ad.event.AdEventHelper
import com.ss.android.application.article.ad.launch.AdLaunchService
import com.ss.android.application.article.ad.provider.AdDataProvider
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.detail.DetailData
import com.ss.android.application.article.detail.DetailFavorEvent
import com.ss.android.application.article.detail.DetailPlaceHolderView
import com.ss.android.application.article.detail.newdetail.NewDetailView
import com.ss.android.application.article.feed.DetailLoader
import com.ss.android.application.article.feed.FeedDataResult
import com.ss.android.application.article.feed.image.ImageInfoHelper
import com.ss.android.application.article.feed.view.SSImageWithLoadingView
import com.ss.android.application.article.statistics.event.NamedEvent
import com.ss.android.buzz.BuzzWebService
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.hybird.UriParamParser
import com.ss.android.framework.hybird.WebViewTracker
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.common.applog.AppLog
import com.ss.android.framework.statistic.event.DetailEvents
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtil
import com.ss.android.framework.statistic.params.TopicParamUtil
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.AppDispatchers
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.UiCoroutineContext
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.utils.app.AppInfoHelper
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class CouponEventsDetailActivity :
    AbsSlideBackActivity(),
    NewDetailView {

    /**
     * Set from the "from_notification" extra; it decides whether events report enter_from as
     * "click_push" or "click_category".
     */
    private var fromNotification = false
    private var groupId: Long = 0
    private var itemId: Long = 0
    /**
     * Selects the template: 1 loads nearby-coupons.html and any other value loads
     * nearby-events.html. The list_style extra can override the detail_type extra.
     */
    private var detailType = 0
    private var isFavored = false
    private var imprId: String = ""
    private var resumeTime = 0L
    /**
     * Cleared after the first go_detail report, so later resumes of the same instance don't send
     * it again.
     */
    private var goDetailPending = true

    private lateinit var webView: SSWebView
    private lateinit var backImageView: SSImageView
    private lateinit var favorButton: SSImageWithLoadingView
    private lateinit var placeHolderView: DetailPlaceHolderView

    private var actionHelper: ActionHelper? = null
    private lateinit var article: Article
    /**
     * Payload for the page, filled by renderDetail under the key "data". Being non-empty is what
     * tells the domReady handler that detail data is already waiting to be sent.
     */
    private var jsParams = HashMap<String, Any?>()
    private lateinit var jsBridge: IArticleJSBridge
    private var startLoadJob: Job? = null
    private var urlLoadJob: Job? = null

    /**
     * Read once when the activity is constructed, and used both to load the template and to
     * recognise the template URL in onReceivedError.
     */
    private val assetRoot = ServiceLocator.getService(AccountService::class.java).getResourceRoot()
    /**
     * Becomes true only after flushJsData has sent the payload; toggleFavor reads it to tell
     * whether a favor change came before the page had data.
     */
    private var jsInjected = false
    /**
     * Set when the page navigates to a "domReady" host. renderDetail flushes at once only if this
     * is already true.
     */
    private var domReady = false
    /**
     * Holds the root path passed to loadPage, not the full template URL, and is reported as the
     * url of load and retry events.
     */
    private var loadedUrl = ""
    /**
     * Guards reportLoadResult so only the first success or failure of this activity is tracked. A
     * retry does not reset it.
     */
    private var exitReported = false
    /**
     * True when the template came from the resource root rather than bundled assets. Request
     * interception tracking depends on it.
     */
    private var isGecko: Boolean = false
    private var startTime = 0L
    /**
     * Records that the user toggled favor before data was injected. The load coroutine then copies
     * isFavored onto a newly fetched article so the toggle is kept.
     */
    private var pendingFavor = false
    private var isLoaded = false
    private val locale = AppData.inst().locale
    private val appData = AppData.inst()
    private val appCache = AppCache.getInstance(BaseApplication.getInst())

    /**
     * detailType must already hold the intent's value here, because both the tracker label and the
     * template choice read it.
     */
    override fun init() {
        mRootView = findViewById(R.id.coupon_events_detail_root_view)
        favorButton = findViewById(R.id.coupon_events_favor_btn)!!
        favorButton.setFavorState(isFavored)
        backImageView = findViewById(R.id.coupon_events_back_btn)!!
        webView = findViewById(R.id.coupon_events_detail_web_view)!!
        // The bridge is bound to this WebView and is later used both to send jsParams and to
        // handle bridge URIs in shouldOverrideUrlLoading.
        jsBridge = appData.createJsBridge(this, webView, null) as IArticleJSBridge
        webView.webViewClient = ServiceLocator.getService(BuzzWebService::class.java).createWebViewClient(this, 4)
        webView.webChromeClient = ServiceLocator.getService(BuzzWebService::class.java).createWebChromeClient(this, 4)

        // The WebView's default user agent is handed to AppLog before any custom agent replaces
        // it, so AppLog keeps the stock string.
        val uaString: String? = webView.settings?.userAgentString
        if (!StringUtils.isEmpty(uaString)) {
            AppLog.setUserAgent(uaString)
        }
        val extraUa = appData.getCustomUserAgent(context, webView)
        if (!StringUtils.isEmpty(extraUa)) {
            webView.settings?.userAgentString = extraUa
        }

        webView.settings?.javaScriptEnabled = true

        placeHolderView = findViewById(R.id.coupon_events_detail_loading)!!
        // The loading state stays until flushJsData or an error path changes the placeholder.
        placeHolderView.showLoading()
        placeHolderView.setRetryClickListener(clickListener)
        favorButton.setOnClickListener(clickListener)
        backImageView.setOnClickListener(clickListener)
        // The tracker label is "Coupon" when detailType is 1 and "Events" otherwise, matching the
        // template that tryLoadUrl picks.
        WebViewTracker(javaClass.simpleName, if (detailType == 1) {
            "Coupon"
        } else {
            "Events"
        }, AppConstants.DETAIL_PAGE) { _, _, _, _ -> }.start(AccountHolder.getInstance().getUserId())

        // The template load and the detail fetch run side by side; neither waits for the other.
        tryLoadUrl()

        onStartLoadDetail()
    }

    /**
     * Picks the template root. When AccountService is ready, the resource root is used and isGecko
     * is set. Otherwise bundled assets are loaded right away, and if the service is enabled and
     * has channels, a background job keeps calling sync until it reports ready. The page already
     * loaded is left as it is.
     */
    private fun tryLoadUrl() {
        val path: String
        val accountService = ServiceLocator.getService(AccountService::class.java)
        if (accountService.isReady()) {
            isGecko = true
            path = assetRoot
        } else {
            if (accountService.isEnabled() && accountService.getChannels().isNotEmpty()) {
                // keep syncing in the background until the resources are ready
                urlLoadJob = CoroutineScope(AppDispatchers.background()).launch {
                    // Each pass calls sync again while isReady stays false. The job ends only when
                    // the service becomes ready or onDestroy cancels it.
                    while (!ServiceLocator.getService(AccountService::class.java).isReady()) {
                        ServiceLocator.getService(AccountService::class.java).sync(
                            BaseApplication.getInst().applicationContext, false, null)
                    }
                }
            }
            isGecko = false
            path = "/android_asset"
        }
        loadPage(path)
    }

    private fun loadPage(path: String) {
        // Tracker state for this WebView is reset before each load.
        WebViewTracker.resetTracking(webView)
        webView.loadUrl("file://$path${if (detailType == 1) {
            "/nearby/html/nearby-coupons.html"
        } else {
            "/nearby/html/nearby-events.html"
        }}")
        loadedUrl = path
    }

    /**
     * Flips the favor state locally and spreads it: the article flag, the action request, the
     * favor service, an EventBus post with the item id, and a v3 tracking event with
     * favor_position "top_bar". Clicks made while the button shows loading are ignored.
     */
    private fun toggleFavor() {
        if (!favorButton.isLoading()) {
            // Computed before the flip, so pendingFavor stays true only when the toggle happens
            // before any data has been injected.
            pendingFavor = !jsInjected
            if (actionHelper == null) {
                // The helper is created on the first toggle and reused after that.
                actionHelper = ServiceLocator.getService(ActionHelperProvider::class.java).create(context!!)
            }
            // The new state is set on the article before sendAction so that the action and
            // FavorService both receive the updated article.
            isFavored = !isFavored
            article.mUserRepin = (isFavored)
            val platforms = ServiceLocator.getService(SpipeService::class.java).getPlatforms()
            actionHelper?.sendAction(if (isFavored) 4 else 5, 1, article, platforms, true, 1, null)
            AppData.inst().setLastFavorTime(System.currentTimeMillis())
            ServiceLocator.getService(FavorService::class.java).onFavorChanged(isFavored, article)
            if (isFavored) {
                // The confirmation toast appears only when adding a favorite, not when removing
                // one.
                ToastUtils.show("Done! It's under 'Saved' in your profile", Toast.LENGTH_LONG)
            }
            EventBus.getDefault().post(DetailFavorEvent(itemId, isFavored))
            val event: ArticleEvents.Favor = if (isFavored) ArticleEvents.Favor() else ArticleEvents.Unfavor()
            event.mViewSection = "top_bar"
            val param = EventParamHelper(mEventParamHelper, "CouponEventsDetailActivity").apply {
                EventParamUtil.putItemIdInfo(this, article)
                addFixParam("favor_position", "top_bar")
                addFixParam("impr_id", getImprId())
            }
            EventTracker.track(BaseApplication.getInst(), event.toV3(param))
            favorButton.setFavorState(isFavored)
        }
    }

    /**
     * Sends the collected payload through the bridge, updates the placeholder and favor button,
     * marks injection done, and reports a successful load. It is reached from renderDetail when
     * domReady is already set, or from the domReady handler when jsParams is already filled.
     */
    private fun flushJsData() {
        JsBridgeHelper.sendData(jsParams, jsBridge)
        placeHolderView.showError(true)
        favorButton.setFavorState(isFavored)
        jsInjected = true
        reportLoadResult(true)
    }

    /**
     * Tracks one LoadResult event whose duration runs from startTime, which is set in onCreate and
     * reset on retry. For example, startTime 1000 and now 4200 give a duration of 3200 ms.
     */
    private fun reportLoadResult(success: Boolean) {
        if (!exitReported) {
            exitReported = true
            val event = DetailEvents.LoadResult().apply {
                detailType = this@CouponEventsDetailActivity.detailType
                itemId = this@CouponEventsDetailActivity.itemId
                groupId = this@CouponEventsDetailActivity.groupId
                duration = System.currentTimeMillis() - startTime
                isFavored = this@CouponEventsDetailActivity.isFavored
                result = if (success) "success" else "fail"
                // Missing article classes are reported as "0", the same default that renderDetail
                // and the retry event use.
                articleClass = article.mArticleClass ?: "0"
                articleSubClass = article.mArticleSubClass ?: "0"
                imprId = getImprId()
                enterFrom = if (fromNotification) "click_push" else "click_category"
                isGecko = if (this@CouponEventsDetailActivity.isGecko) 1 else 0
                url = loadedUrl
            }
            EventTracker.track(event)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?, progress: Int) {
        WebViewTracker.onPageFinished(view)
    }

    /**
     * Always returns null, so the WebView loads each request itself. Only template loads from the
     * resource root are passed to the tracker.
     */
    override fun shouldInterceptRequest(webview: WebView, url: String, type: Int): WebResourceResponse? {
        if (isGecko) {
            WebViewTracker.onInterceptRequest(webview, url, true)
        }
        return null
    }

    override fun onUpdateVisitedHistory(
        view: WebView?,
        url: String?,
        flag: Boolean,
        b: Boolean
    ) {

    }

    override fun onPageStarted(view: WebView?, url: String?, type: Int) {

    }

    /**
     * The failing URL is compared with the template URL under assetRoot, so errors for other
     * resources, and for a template loaded from bundled assets, don't change the UI or send a
     * failure.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        url: String?,
        unused: Int
    ) {
        val currentUrl = "file://$assetRoot${if (detailType == 1) {
            "/nearby/html/nearby-coupons.html"
        } else {
            "/nearby/html/nearby-events.html"
        }}"
        if (StringUtils.equal(url, currentUrl)) {
            reportLoadResult(false)
            placeHolderView.showError(false, description)
        }
    }

    override fun onProgressChanged(view: WebView?, progress: Int, type: Int) {
        WebViewTracker.onProgressChanged(view, progress)
    }

    override fun onHideCustomView() {

    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {

    }

    /**
     * Http URLs are opened in the Play Store app only when their host contains "play.google.com";
     * any other http URL, or one without a host, returns false so the WebView loads it. Other URLs
     * are checked in order for the domReady signal, an empty or "about" scheme, the JS bridge,
     * AppData, and finally ads-app and deep-link launches with the rewritten scheme.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?, progress: Int): Boolean {
        if (AppInfoHelper.isHttpUrl(url)) {
            try {
                val uri = Uri.parse(url)
                val host:String = uri.host ?: return false
                val s: String = host.toLowerCase(locale)
                if (s.contains("play.google.com")) {
                    return ServiceLocator.getService(AdLaunchService::class.java).openGooglePlay(getCurrentActivity(), url)
                }
                return false
            } catch (e: Exception) {
                return false
            }
        }

        var isHandled = false
        try {
            val uri = Uri.parse(url)
            // The readiness signal is detected before any scheme checks, and its URL still goes
            // through the remaining handling below.
            if (StringUtils.equal("domReady", uri.host)) {
                domReady = true
                if (jsParams.size > 0) {
                    flushJsData()
                }
            }
            val scheme = uri.scheme?.toLowerCase(locale)
            if (StringUtils.isEmpty(scheme)) {
                return false
            }
            if (StringUtils.equal("about", scheme)) {
                return false
            }
            // Failures in the bridge are ignored so that the URL still reaches AppData and the
            // launch handlers.
            try {
                if (jsBridge.handleUri(uri)) {
                    return true
                }
            } catch (e: Exception) {
            }
            if (appData.handleUrl(url)) {
                return true
            }
            val rewriteScheme = rewriteScheme(url)
            isHandled = AdsAppBaseActivity.openAdsApp(getCurrentActivity(), rewriteScheme)
            if (!isHandled) {
                isHandled = ServiceLocator.getService(AdLaunchService::class.java).openDeepLink(getCurrentActivity(), rewriteScheme)
            }
            // When a launch succeeds and the current activity supplies ad data, the ad open is
            // reported.
            if (isHandled) {
                val activity = if (getCurrentActivity() is AdDataProvider) (getCurrentActivity() as AdDataProvider) else null
                val adData = activity?.getAdData()
                if (adData != null) {
                    AdEventHelper.onAdOpened(adData, true)
                }
            }
        } catch (e: Exception) {
        }
        return isHandled
    }

    private fun rewriteScheme(url: String?): String? {
        if (StringUtils.isEmpty(url)) {
            return url
        }
        var result: String? = url
        try {
            val uri = Uri.parse(url)
            var scheme = uri.scheme
            val channel = ServiceLocator.getService(AppInfoService::class.java).getAppId()
            val replaceScheme = "snssdk$channel"
            if ("sslocal" == scheme || "localsdk" == scheme || "bytedance" == scheme) {
                result = scheme?.let {
                    url?.replace(it, replaceScheme)
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Fetches the detail in two stages on the network dispatcher. The cache is tried first; if it
     * gives no content or the article is still empty, DetailLoader loads it. An empty placeholder
     * article is replaced by the article returned with the detail. The result is handled on the
     * main dispatcher, and the job is kept so onDestroy can cancel it.
     */
    private fun onStartLoadDetail() {
        startLoadJob = CoroutineScope(UiCoroutineContext.from(context).plus(AppDispatchers.network())).launch {
            var isEmpty = article.isEmpty()
            var detail: DetailData? = try {
                appCache.getDetail(article, isEmpty)
            } catch (e: Exception) {
                null
            }
            if (isEmpty) {
                detail?.article?.also {
                    article = it
                }
            }

            // Emptiness is checked again so that an article filled in from the cache skips the
            // empty-article path of the second load.
            isEmpty = article.isEmpty()
            val content = detail?.content
            if (StringUtils.isEmpty(content) || isEmpty) {
                detail = try {
                    DetailLoader.loadDetail(appCache, null, null,
                        article.mAggrType, isEmpty,
                        article.mItemId, fromNotification,
                        article.mGroupId
                    )
                } catch (e: Throwable) {
                    null
                }
                if (isEmpty) {
                    detail?.article?.also {
                        article = it
                    }
                }
            }

            withContext(AppDispatchers.main()) {
                isLoaded = true
                // Nothing is rendered if the activity is finishing or destroyed by the time the
                // fetch completes.
                if (!isPageDestroyed() && !isFinishing) {
                    // isEmpty still describes the article as it was before the second load. When a
                    // replaced article arrived after an early toggle, the user's choice is written
                    // back onto it.
                    if (isEmpty && pendingFavor) {
                        article.mUserRepin = (isFavored)
                    }
                    if (detail != null) {
                        detail?.content?.also {
                            renderDetail(it)
                        } ?: run {
                            placeHolderView.showError(false) // render error
                        }
                    } else {
                        placeHolderView.showError(false) // render error
                    }
                }
            }
        }
    }

    /**
     * Builds the payload the template reads: author name, content, URL, title, props, middle image
     * and tracking ids, with numeric ids converted to strings. Coupon props take priority, so
     * events_props is included only when no coupon props are present.
     */
    private fun renderDetail(content: String) {
        if (article.isEmpty()) {
            placeHolderView.showError(false)
            return
        }
        // Any payload from an earlier attempt, such as one before a retry, is dropped before the
        // new one is built.
        jsParams.clear()
        val data = HashMap<String, Any?>()
        val author = HashMap<String, Any?>()
        author["name"] = article.mSource
        data["author"] = author
        data["content"] = content
        data["url"] = article.mUrl
        data["title"] = article.mTitle
        if (!StringUtils.isEmpty(article.mCouponPropsStr)) {
            data["coupon_props"] = article.mCouponPropsStr
        } else if (!StringUtils.isEmpty(article.mEventPropsStr)){
            data["events_props"] = article.mEventPropsStr
        }
        ImageInfoHelper.getMiddleImage(article)?.also {
            data["middle_image"] = it.toJsonObj()
        }
        data["enter_from"] = if (fromNotification) "click_push" else "click_category"
        data["position"] = "detail"
        data["article_sub_class"] = article.mArticleSubClass ?: "0"
        data["article_class"] = article.mArticleClass ?: "0"
        data["impr_id"] = getImprId()
        data["group_id"] = groupId.toString()
        data["item_id"] = itemId.toString()
        data["media_id"] = article.mMediaId.toString()
        val topic = TopicParamUtil.getTopicPair(article, false)
        data["topic_id"] = topic.first
        data["topic_class"] = topic.second
        jsParams["data"] = data

        if (domReady) {
            // isFavored is taken from the loaded article just before flushing, so the button shows
            // the fetched state.
            isFavored = article.mUserRepin
            flushJsData()
        }
    }

    override fun getDetailActivity(): Activity {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.coupon_events_detail_layout
    }

    /**
     * If readIntentExtras returns false, the activity finishes before init runs.
     */
    override fun preInit() {
        super.preInit()
        if (!readIntentExtras()) {
            finish()
        }
    }

    override fun getNetworkClient(eventName: String?): NetworkClient? {
        return null
    }

    /**
     * Each resume starts a new stay interval that reportStay closes in onPause.
     */
    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        reportGoDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        setPageBackgroundColor(ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.applyStyle(this)
    }

    /**
     * A single listener serves the placeholder, its retry view, the back button and the favor
     * button, switching on the view id.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            // A retry fills the event with the state of the failed attempt and then resets
            // startTime, so the next LoadResult duration counts from the retry. The event is
            // tracked after the reload has started.
            R.id.coupon_events_detail_loading, R.id.retry -> {
                val event = DetailEvents.RetryLoad()
                event.duration = System.currentTimeMillis() - startTime
                event.detailType = detailType
                event.itemId = itemId
                event.groupId = groupId
                event.isFavored = isFavored
                event.articleClass = article.mArticleClass ?: "0"
                event.articleSubClass = article.mArticleSubClass ?: "0"
                event.result = "fail"
                event.isGecko = if (isGecko) 1 else 0
                event.url = loadedUrl
                event.enterFrom = if (fromNotification) "click_push" else "click_category"
                event.imprId = getImprId()
                startTime = System.currentTimeMillis()
                placeHolderView.showLoading()
                onStartLoadDetail()
                EventTracker.track(event)
            }
            R.id.coupon_events_back_btn -> {
                onBackClick()
            }
            R.id.coupon_events_favor_btn -> {
                toggleFavor()
            }
        }
    }

    /**
     * Tracks stay_page with the time since the last resume. For example, a resume at 10000 and a
     * pause at 13500 report a duration of 3500 ms. Zeroing resumeTime means a second pause without
     * a resume sends nothing.
     */
    private fun reportStay() {
        if (resumeTime > 0) {
            val params = EventParamUtil.parseStayPageParams(mEventParamHelper, null)
            val event = NamedEvent("stay_page")
            params.put("duration", System.currentTimeMillis() - resumeTime)
            event.combineMapV3(params)
            EventTracker.track(event)
        }
        resumeTime = 0
    }

    private fun reportGoDetail() {
        if (goDetailPending) {
            goDetailPending = false
            val params = EventParamUtil.parseGoDetailParams(mEventParamHelper, null)
            val event = NamedEvent("go_detail")
            event.combineMapV3(params)
            EventTracker.track(event)
        }
    }

    /**
     * Reads the ids, type and favor flag from the intent. A list_style of 73 or 75 forces
     * detailType to 1, and 74 or 76 forces it to 2. The article comes from AppData list data when
     * available; otherwise a new Article is built from the two ids. The intent's favor flag is
     * then written onto the article. In the code shown, this always returns true.
     */
    private fun readIntentExtras(): Boolean {
        fromNotification = intent.getBooleanExtra("from_notification",
            false)
        groupId = intent.getLongExtra("group_id", 0)
        itemId = intent.getLongExtra("item_id", 0)
        detailType = intent.getIntExtra("detail_type", 0)
        isFavored = intent.getBooleanExtra("is_favored", false)
        imprId = intent.getStringExtra("impr_id") ?: ""
        val listStyle = intent.getIntExtra("list_style", 0)
        val listType: Int = intent.getIntExtra("list_type", 0)
        when (listStyle) {
            73,
            75 -> {
                detailType = 1
            }
            74,
            76 -> {
                detailType = 2
            }
        }
        val key = intent.getStringExtra("article_list_data_key")
        article = findListArticle(listType, key) ?: Article(groupId, itemId,
            0)
        article.mUserRepin = (isFavored)
        return true
    }

    /**
     * Returns the cell at the stored position, or a new id-built article when that position is out
     * of range. It returns null when there is no list data or the list is empty. Once read, the
     * entry is removed from AppData, so each key is used only once.
     */
    private fun findListArticle(listType: Int, key: String?): Article? {
        val data = appData.getListData(listType, key) ?: return null
        val list = data.cellList ?: return null
        if (list.isEmpty()) {
            return null
        }
        var result = list.getOrNull(data.position)?.article ?: Article(groupId, itemId,
            0)
        appData.removeListData(listType, key)
        return result
    }

    /**
     * An impression id from the intent takes priority over the article's own id.
     */
    private fun getImprId(): String {
        return if (StringUtils.isEmpty(imprId)) {
            article.mImprId
        } else {
            imprId
        }
    }

    /**
     * Back steps through WebView history first. When this activity is the task root, the main-page
     * launch intent is started after the activity finishes, so the user doesn't leave the app.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            var ask: Intent? = null
            if (isTaskRoot) {
                ask = AppInfoHelper.getLaunchIntent(this, AppConstants.MAIN_PAGE)
            }
            super.onBackPressed()
            if (ask != null) {
                startActivity(ask)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        reportStay()
    }

    /**
     * Both coroutines are cancelled and the click listeners are cleared when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        startLoadJob?.cancel()
        urlLoadJob?.cancel()
        placeHolderView.setRetryClickListener(null)
        favorButton.setOnClickListener(null)
        backImageView.setOnClickListener(null)
    }

    companion object {

        /**
         * Opens the detail from a push URI. from_notification is always true here, so the events
         * report enter_from as "click_push".
         */
        fun openFromUri(context: Context, uri: Uri?) {
            val parser = ServiceLocator.getService(UriParamParser::class.java)

            val groupId = parser.getLong(uri, "group_id", 0L)
            val itemId = parser.getLong(uri, "item_id", 0L)
            val detailType = parser.getInt(uri, "detail_type")
            val impr_id = StringUtils.getParameterString(uri, "impr_id")

            SmartRouter.buildRoute(context,
                    "//topbuzz/nearby_detail")
                    .withParam("group_id", groupId)
                    .withParam("item_id", itemId)
                    .withParam("from_notification", true)
                    .withParam("detail_type", detailType)
                    .withParam("impr_id", impr_id)
                    .open()
        }

        /**
         * Stores the tapped cell as a one-item FeedDataResult at position 0, under the article's
         * key and list type, where findListArticle will look for it. It then routes to the detail
         * with detail_type 1 when the article has coupon info and 2 otherwise.
         */
        fun openNearbyDetail(act: Activity, cellRef: FeedCell, listType: Int, helper: EventParamHelper?) {
            val article = cellRef.article
            var articleRefId: String = article.buildKey() ?: ""

            val dataResult = FeedDataResult()
            dataResult.cellList = listOf(cellRef)
            dataResult.position = 0
            AppData.inst().putListData(dataResult, listType, articleRefId)

            SmartRouter.buildRoute(act,
                    "//topbuzz/nearby_detail")
                    .withParam("group_id", cellRef.article.mGroupId)
                    .withParam("item_id", cellRef.article.mItemId)
                    .withParam("is_favored", cellRef.article.mUserRepin)
                    .withParam("article_list_data_key", articleRefId)
                    .withParam("list_type", listType)
                    .withParam("impr_id", article.mImprId?.toString() ?: "0")
                    .withParam("detail_type", if (cellRef.article.couponInfo != null) 1 else 2)
                    .withParam("arouter_extra_bundle_9527", helper?.toBundle(null))
                    .open()
        }
    }
}
