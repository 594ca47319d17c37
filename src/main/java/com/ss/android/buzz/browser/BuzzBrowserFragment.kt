/*
 * Hosts a web page inside the app's browser fragment and connects it to native features through JS
 * bridge modules, event bus subscriptions and analytics events. Setup is spread across the
 * lifecycle. onActivityCreated reads the arguments and records startTime. onViewCreated registers
 * the keyboard watcher and the auth, EventBus and BridgeEventSender listeners, which onDestroyView
 * removes again. onResume registers the bridge modules. Native events such as follow changes,
 * download progress, counts and keyboard changes become JSON and are pushed to the page as named
 * web events on webView. The fields startTime, enterFrom and currentUrl2 are shared by the methods
 * that build the RdH5 and RdWebSite events.
 */
package com.ss.android.buzz.browser

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.ui.BridgeUi
import com.bytedance.i18n.business.bridge.ui.PanelHost
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.business.video.common.EmptyContract
import com.bytedance.i18n.lifecycle.LifecycleBinder
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.application.article.share.event.ShareEvent
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.UrlHostUtils
import com.ss.android.buzz.WebViewHost
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.bridge.module.dynamicfeature.DynamicFeatureBridgeModule
import com.ss.android.buzz.bridge.module.eventbus.EnterActivityBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.FollowBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.RepostBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaBridgeModule
import com.ss.android.buzz.bridge.module.switchcontrol.SwitchInputVisibleBridge
import com.ss.android.buzz.bridge.module.switchcontrol.SwitchTabBridge
import com.ss.android.buzz.bridge.module.enteraction.EnterActivityBridge
import com.ss.android.buzz.bridge.module.image.impl.ImageUploadBridge
import com.ss.android.buzz.bridge.module.media.impl.MediaBridgeModule
import com.ss.android.buzz.bridge.module.share.impl.ShareBridgeModule
import com.ss.android.buzz.bridge.module.view.impl.RotateHandler
import com.ss.android.buzz.bridge.module.view.impl.ViewBridgeModule
import com.ss.android.buzz.bridge.module.appinfo.impl.AppUpdateBridgeModule
import com.ss.android.buzz.bridge.module.browser.impl.OpenBrowserBridgeModule
import com.ss.android.buzz.bridge.module.app.impl.LoadingBridgeModule
import com.ss.android.buzz.bridge.module.app.impl.SettingsBridgeModule
import com.ss.android.buzz.bridge.utils.BridgeEventSender
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.ArticleActionUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.DomReadyEvent
import com.ss.android.buzz.event.EventName
import com.ss.android.buzz.event.EventWrapper
import com.ss.android.buzz.event.InviteEvent
import com.ss.android.buzz.event.JsonEvent
import com.ss.android.buzz.event.ReloadParamsEvent
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.follow.data.FollowRequest
import com.ss.android.buzz.router.WebRouteHandler
import com.ss.android.buzz.util.VideoKeyRegistry
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener
import com.ss.android.framework.statistic.asyncevent.dispatchEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.json.ArticleJsonConverter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ApplicationProvider
import id.co.quavinia.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Browser container for buzz
 */
open class BuzzBrowserFragment : BrowserFragment(), ActionConsumer<JsonEvent>, AuthResultListener {

    /**
     * Wall-clock time taken just before super.onActivityCreated; close() subtracts it to report
     * how long the page took.
     */
    var startTime = 0L
        private set

    private var keyboardHelper: KeyboardHeightWatcher? = null

    /**
     * Defaults to "banner" and is replaced only when the page URL carries an enter_from query
     * parameter; it is sent with the open and DOM-ready events.
     */
    var enterFrom: String = "banner"
        private set

    /**
     * Latches after the first report, so reportRdWebSiteOpenSuccess fires at most once per
     * fragment instance however many progress callbacks follow.
     */
    private var progressReported = false

    /**
     * The animator has no target object; the update listener added in showLoadingAnimation copies
     * each value from 0 to 360 into customImageView.rotation.
     */
    private val rotateAnimator = ObjectAnimator.ofFloat(0.0f, 360.0f)

    /**
     * Holds the hackUrl last passed to loadUrlInView, or an empty string when it was null, and is
     * attached to the render, DOM-ready and open-success events.
     */
    var currentUrl2 = ""
        private set

    /**
     * Attached to the panel module at the end of registerJsBridge, so page calls on that module
     * arrive here; each callback acts on the host activity only when it is a WebViewHost and
     * otherwise does nothing to it.
     */
    private val bridgeListener = object : BridgeUi {
        override fun close() {
            // Parses the fragment's url property, so host and path come from the page URL while
            // currentUrl2 is sent beside them; the last argument is the milliseconds elapsed since
            // startTime.
            val navigation = Uri.parse(url)
            send(
                BuzzEvents.RdH5RenderReady(
                    navigation.host,
                    navigation.path,
                    currentUrl2,
                    System.currentTimeMillis() - startTime
                )
            )
        }

        override fun setClickable(clickable: Boolean) {
            (activity as? WebViewHost)?.setVisible(clickable)
        }

        override fun setLoading(loading: Boolean) {
            (activity as? WebViewHost)?.setScrollEnabled(loading)
        }

        override fun setTitle(title: String?) {
            // Posts the title on the default EventBus before reporting, so subscribers get
            // DomReadyEvent even when the host is not a WebViewHost.
            EventBus.getDefault().post(DomReadyEvent(title))
            val navigation = Uri.parse(url)
            send(
                BuzzEvents.RdH5DomReady(
                    navigation.host,
                    navigation.path,
                    currentUrl2,
                    viewCreateCost,
                    this@BuzzBrowserFragment.enterFrom
                )
            )
            (activity as? WebViewHost)?.onResumeView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so modules are registered again each time the fragment comes back;
        // the loading module is reused through loadingModule while the others are created anew.
        registerJsBridge()
    }

    override fun onDestroy() {
        super.onDestroy()
        // ImageUploadBridge is registered as a single shared instance rather than constructed, so
        // it is unregistered here when the fragment is destroyed.
        ImageUploadBridge.unregister()
    }

    override fun onPause() {
        super.onPause()
        // Tells the page it is no longer visible, with no parameters.
        JsEventHelper.sendWebEvent("view.hidden", null, webView)
    }

    override fun onPrepareWebView() {
        super.onPrepareWebView()

        // Keeps the current enterFrom when the parameter is absent; for a URL ending in
        // ?enter_from=push it becomes "push".
        Uri.parse(url).getQueryParameter("enter_from")?.also {
            this.enterFrom = it
        }
    }

    override fun shouldSetTitle(): Boolean {
        // Title handling is enabled only when the host activity implements EmptyContract.
        return activity != null && activity is EmptyContract
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        /** append universal parameters */
        val useUniversalParams = arguments?.getBoolean("use_universal_params", false) ?: false

        /** show loading animation or not */
        val showLoading = arguments?.getBoolean("show_loading", false) ?: false

        /** show progress bar or not, default is true */
        setProgressVisible(arguments?.getBoolean("show_progress", true) ?: true)

        /** background color if webview should set background */
        val backgroundColor: Any? = arguments?.get("background_color")

        /** progressbar height */
        val progressbarHeight: Any? = arguments?.get("progressbar_height")

        // backgroundColor is read as Any?, and only an Int value is applied, so a colour stored
        // under any other type is ignored.
        if (backgroundColor is Int) {
            webView.setBackgroundColor(backgroundColor)
        }

        // The height must be stored as a Float in dp. It is converted with DimenUtils.dpToPx, and
        // the params are reassigned so the bar picks up the new height. Nothing changes without a
        // context or existing layout params.
        if (progressbarHeight is Float && progressBar != null) {
            (context)?.also {
                progressBar.layoutParams = progressBar.layoutParams?.also { params ->
                    params.height = DimenUtils.dpToPx(it, progressbarHeight).toInt()
                }
            }
        }

        // show_loading swaps the progress bar for the spinning custom image.
        if (showLoading) {
            showLoadingAnimation()
        }

        // The bundle_url argument is rewritten in place with the common route parameters; a
        // missing URL becomes an empty string before the append.
        if (useUniversalParams) {
            arguments?.also {
                it.putString("bundle_url", appendUniversalParams(arguments?.getString("bundle_url") ?: ""))
            }
            arguments?.putBoolean("use_universal_params", false) // should append once
        }

        // Recorded after argument handling and before super, so the interval measured by close()
        // includes everything super does; reportWebSiteOpen then uses the possibly rewritten
        // bundle_url.
        startTime = System.currentTimeMillis()
        super.onActivityCreated(savedInstanceState)
        val url = arguments?.getString("bundle_url") ?: ""
        val referer = arguments?.getString("referer") ?: ""
        // referer defaults to an empty string when the argument is missing.
        reportWebSiteOpen(url, referer)
    }

    override fun onPageUrlChanged(url: String) {
        val navigation = Uri.parse(url)
        // Cookie copying is limited to hosts accepted by UrlHostUtils.isTrustedHostByList; other
        // URLs return at once.
        if (!UrlHostUtils.isTrustedHostByList(navigation)) {
            return
        }
        // Copying runs only while BuzzSettings.isSharedCookieEnable is false.
        if (BuzzSettings.isSharedCookieEnable) {
            return
        }

        val host = navigation.host

        // Copy the cookies of the shared cookie domain to the current host
        try {
            // A missing cookie manager yields an empty string, which the isEmpty check treats as
            // nothing to copy.
            val cookieStr: String = ServiceFactory.getService(NetClientService::class.java).cookieManager?.getCookie(".sharedcookie.example") ?: ""
            if (!TextUtils.isEmpty(cookieStr)) {
                // The cookie string is split on semicolons with trailing empty pieces dropped, so
                // "a=1; b=2;" gives "a=1" and " b=2". Each piece is set on the page host with its
                // leading space kept.
                val cookies = cookieStr.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (cookie in cookies) {
                    val cookieManager = ServiceFactory.getService(NetClientService::class.java).cookieManager
                    cookieManager?.setCookie(host, cookie)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPageProgress(progress: Int, url: String?) {
        // Treats 80 percent as loaded. For progress 85 on the first call, the host is reported and
        // the latch is set. A null url leaves the latch unset, so a later call can still report.
        if (progress >= 80 && !progressReported) {
            url?.also {
                val navigation = Uri.parse(url)
                reportRdWebSiteOpenSuccess(navigation.host)
                progressReported = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners registered here are the ones removed in onDestroyView, which ties their
        // registration to the view lifetime.
        initKeyboardHelper()
        AccountManager.getAuthNotifier().addListener(this)
        EventBus.getDefault().register(this)
        BridgeEventSender.register(this)
    }

    override fun onAuthResult(isUserLogin: Boolean, resultCode: Int, loginInfo: LoginInfo?) {
        // The login outcome and login info are not used; any auth result triggers the same invite
        // handling as an InviteEvent.
        onInviteAction()
    }

    override fun loadUrlInView(
        destUrl: String?,
        view: WebView?,
        hackUrl: String?,
        isInTT: Boolean,
        loadByEmbeddedBrowser: Boolean,
        showBuzzToolbar: Boolean
    ) {
        // Stored before calling super, so currentUrl2 already holds the new value for any event
        // reported during the load.
        this.currentUrl2 = hackUrl ?: ""
        super.loadUrlInView(destUrl, view, hackUrl, isInTT, loadByEmbeddedBrowser, showBuzzToolbar)

        // The insights click event is sent only for EmptyContract hosts, after super has been
        // called.
        if (this.activity is EmptyContract) {
            dispatchEvent(BuzzEvents.RdInsightsLoadUrlClick())
        }
    }

    override fun getLayoutId() = R.layout.dq

    private fun initKeyboardHelper() {
        // Creates the watcher once per view, and nothing is created while detached from an
        // activity. onDestroyView detaches and clears it, so a recreated view builds a fresh one.
        if (keyboardHelper == null) {
            activity?.also {
                keyboardHelper = KeyboardHeightWatcher(it).apply {
                    listener = object : KeyboardHeightWatcher.KeyboardHeightCallback {
                        // Both callbacks send the same app.keyboardEvent name and differ only in
                        // status, for example {"status":"show","height":840}.
                        override fun onKeyboardShown(height: Int) {
                            val param = JSONObject().apply {
                                put("status", "show")
                                put("height", height)
                            }
                            BridgeEventSender.send(JsonEvent("app.keyboardEvent", param))
                        }

                        override fun onKeyboardHidden(height: Int) {
                            val param = JSONObject().apply {
                                put("status", "hide")
                                put("height", height)
                            }
                            BridgeEventSender.send(JsonEvent("app.keyboardEvent", param))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes each registration from onViewCreated and initKeyboardHelper, then stops the
        // loading spinner so it no longer updates the image view.
        keyboardHelper?.detachLayoutListener()
        keyboardHelper = null
        AccountManager.getAuthNotifier().removeListener(this)
        EventBus.getDefault().unregister(this)
        BridgeEventSender.unregister(this)
        rotateAnimator.cancel()
    }

    private fun showLoadingAnimation() {
        // Hides the default progress bar because the custom spinner replaces it.
        setProgressVisible(false)
        customImageView.setImageResource(R.drawable.mv)
        customProgressParent.visibility = View.VISIBLE
        // One full turn per second at constant speed, repeated until onDestroyView cancels it.
        rotateAnimator.duration = 1000L
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.repeatCount = ValueAnimator.INFINITE
        rotateAnimator.addUpdateListener { animator ->
            customImageView.rotation = animator.animatedValue as Float
        }
        rotateAnimator.start()
    }

    /**
     * Cached so the repeated registerJsBridge calls from onResume register the same
     * LoadingBridgeModule instance instead of a new one.
     */
    private var loadingModule: LoadingBridgeModule? = null

    open fun registerJsBridge() {
        JsBridgeRegistry.register(ImageUploadBridge, this.lifecycle)
        JsBridgeRegistry.register(ViewBridgeModule(), this.lifecycle)
        JsBridgeRegistry.register(AppUpdateBridgeModule(), this.lifecycle)
        JsBridgeRegistry.register(OpenBrowserBridgeModule(), this.lifecycle)
        JsBridgeRegistry.register(EnterActivityBridge(), this.lifecycle)
        JsBridgeRegistry.register(EnterActivityBridgeModule(), this.lifecycle)
        JsBridgeRegistry.register(SettingsBridgeModule(), this.lifecycle)
        // Binds the fragment lifecycle through LifecycleBinder alongside the module registrations.
        ServiceFactory.getService(LifecycleBinder::class.java).bindLifecycle(this.lifecycle)
        // Each event-reporting module gets its own EventParamHelper, built on rootEventParamHelper
        // and keyed by the module's class name.
        val saveMediaParamHelper =
            EventParamHelper(
                rootEventParamHelper(),
                SaveMediaBridgeModule::class.java.name
            )
        JsBridgeRegistry.register(SaveMediaBridgeModule(saveMediaParamHelper), this.lifecycle)
        (activity)?.also {
            val paramHelper =
                EventParamHelper(
                    rootEventParamHelper(),
                    ShareBridgeModule::class.java.name
                )
            JsBridgeRegistry.register(
                ShareBridgeModule(paramHelper, webView, it, { }),
                this.lifecycle
            )
            // One loading module per page: it shows and hides the page's loading dialog.
            val loading = loadingModule ?: LoadingBridgeModule(it).also { m -> loadingModule = m }
            JsBridgeRegistry.register(loading, this.lifecycle)
        }
        val followParamHelper =
            EventParamHelper(
                rootEventParamHelper(),
                FollowBridgeModule::class.java.name
            )
        JsBridgeRegistry.register(FollowBridgeModule(followParamHelper), this.lifecycle)
        val repostParamHelper =
            EventParamHelper(
                rootEventParamHelper(),
                RepostBridgeModule::class.java.name
            )
        JsBridgeRegistry.register(RepostBridgeModule(repostParamHelper), this.lifecycle)
        val mediaParamHelper =
            EventParamHelper(
                rootEventParamHelper(),
                MediaBridgeModule::class.java.name
            )
        JsBridgeRegistry.register(MediaBridgeModule(mediaParamHelper), this.lifecycle)
        JsBridgeRegistry.register(SwitchTabBridge(), this.lifecycle)
        JsBridgeRegistry.register(SwitchInputVisibleBridge(), this.lifecycle)
        JsBridgeRegistry.register(RotateHandler(), this.lifecycle)
        JsBridgeRegistry.register(DynamicFeatureBridgeModule(), this.lifecycle)
        // The panel module comes from BridgeService rather than a constructor, and it is given
        // bridgeListener before it is registered.
        val panel = ServiceFactory.getService(BridgeService::class.java).createModule(PanelHost::class.java)
        panel.attach(bridgeListener)
        JsBridgeRegistry.register(panel, this.lifecycle)
    }

    companion object

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doInviteAction(event: InviteEvent) {
        onInviteAction()
    }

    private fun onInviteAction() {
    }

    private fun appendUniversalParams(url: String): String {
        // Appends the common parameters from WebRouteHandler to the parsed URL through its builder
        // and returns the rebuilt string.
        val uriBuilder = Uri.parse(url).buildUpon().also {
            WebRouteHandler.appendCommonParams(it)
        }
        return uriBuilder.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleStatusChange(event: EventWrapper) {
        // The article is converted to JSON inside a main-thread block, and the web event is sent
        // from an IO block; a null payload ends the work before conversion.
        launch(ThreadPools.main()) {
            val article = event.payload ?: return@launch
            val finalArticle = ArticleJsonConverter.toJson(article)
            launch(ThreadPools.io()) {
                val param = JSONObject().apply {
                    put("article", finalArticle)
                }
                JsEventHelper.sendWebEvent("feed.syncArticleStatus", param, webView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reCheckParams(event: ReloadParamsEvent) {
        // Re-runs the cookie copy for the current url and then reloads, so the reloaded request
        // carries any copied cookies.
        onPageUrlChanged(url)
        webView.reload()
    }

    private fun reportRdWebSiteOpenSuccess(domain: String?) {
        // Null or empty domains are not reported.
        if (!domain.isNullOrEmpty()) {
            dispatchEvent(
                BuzzEvents.RdWebSiteOpenSuccess(
                    domain,
                    currentUrl2,
                    arguments?.getString("root_media_id", "") ?: ""
                )
            )
        }
    }

    private fun reportWebSiteOpen(url: String, referer: String) {
        // A missing host or path is sent as an empty string; enterFrom is whatever value it holds
        // when onActivityCreated runs.
        val navigation = Uri.parse(url)
        dispatchEvent(
            BuzzEvents.RdWebSiteOpen(
                navigation.host ?: "",
                referer,
                navigation.path ?: "",
                enterFrom
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleHideChange(event: EventName) {
        val params = JSONObject().apply {
            // The event's name is sent as the group_id string.
            put("group_id", event.name.toString())
        }
        JsEventHelper.sendWebEvent("feed.articleHide", params, webView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFollowStatusChange(event: FollowRequest) {
        val params = JSONObject().apply {
            put("user_id", event.userId)
            // status is "1" when the follow is automatic and "0" otherwise; the reason is sent as
            // its string form.
            put("status", if (event.isAutoFollow) "1" else "0")
            put("source", event.reason.toString())
        }
        JsEventHelper.sendWebEvent("feed.syncFollowUserStatus", params, webView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
        // Events without an item id are ignored. The page gets the converted id, while
        // removeVideoKey uses the original one.
        event.itemId?.let { originId ->
            val groupId = ArticleActionUtils.convertItemId(originId)
            val params = JSONObject().apply {
                put("item_id", groupId)
                put("error", "1")
            }
            JsEventHelper.sendWebEvent("feed.downloadProgress", params, webView)
            VideoKeyRegistry.removeVideoKey(originId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        // Invalid events are dropped. Among valid ones, only CountAdded and CountRemoved reach the
        // page, sent on feed.syncCount as action "0" and "1".
        if (!event.isValid()) {
            return
        }

        when (event) {
            is BuzzEvent.CountAdded -> {
                val param = JSONObject().apply {
                    put("group_id", event.groupId.toString())
                    put("count", event.count)
                    put("action", "0")
                }
                JsEventHelper.sendWebEvent("feed.syncCount", param, webView)
            }
            is BuzzEvent.CountRemoved -> {
                val param = JSONObject().apply {
                    put("group_id", event.groupId.toString())
                    put("count", event.count)
                    put("action", "1")
                }
                JsEventHelper.sendWebEvent("feed.syncCount", param, webView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Every progress event is reported, intermediate ones as well as the finished one.
        try {
            // The percentage of bytes downloaded, truncated: 512 of 2048 gives 0.25 times 100, so
            // 25. A total of 0 gives Infinity, which toInt turns into Int.MAX_VALUE. If downloaded
            // is also 0, the result is NaN, which toInt turns into 0.
            val progress = (event.downloaded * 1.0f / event.total * 100).toInt()
            // The item id is cut at its first dot, so "123.mp4" becomes "123"; an id without a dot
            // makes substring throw, and the catch drops that event.
            val groupId = event.itemId.substring(0, event.itemId.indexOf('.'))
            val param = JSONObject().apply {
                put("progress", progress)
                put("item_id", groupId)
            }

            JsEventHelper.sendWebEvent("feed.downloadProgress", param, webView)
        } catch (ignore: Exception) {
        }
    }

    override fun consume(action: JsonEvent) {
        // Forwards any JsonEvent delivered to this consumer to the page under its own event name
        // and parameters.
        JsEventHelper.sendWebEvent(action.eventName, action.params, webView)
        // Every forwarded event is followed by the check that it ran on the main thread.
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFavorite(event: ShareEvent) {
        // Nothing happens unless both the activity and the event's article are present.
        activity?.let { host ->
            event.article?.let { article ->
                BridgeEventUtils.logFavorite(eventParamHelper, article, host)
                // These parameters are added after logFavorite has run, so they apply to the
                // performAction call below and not to that log.
                this@BuzzBrowserFragment.eventParamHelper.addParam("viewer_from", "channel")
                this@BuzzBrowserFragment.eventParamHelper.addParam("favor_position", "buzz_card_more")
                this@BuzzBrowserFragment.eventParamHelper.addParam("download_position", "buzz_card_more")

                // Toggles the saved state locally before the request. With userRepin 1 and
                // repinNum 5, repinNum becomes 4 and userRepin becomes 0; otherwise the count goes
                // up by one and userRepin becomes 1.
                val isFavor = if (article.userRepin == 1) {
                    article.repinNum--
                    0
                } else {
                    article.repinNum++
                    1
                }

                article.userRepin = isFavor
                ArticleActionUtils.performAction(
                    host,
                    article,
                    this@BuzzBrowserFragment.eventParamHelper,
                    false,
                    object : ActionSentListener {
                        override fun onActionSent(success: Boolean, item: ActionItem, actionId: Int) {
                            // Only a successful request pushes the updated article to the page
                            // through notifyArticleStatusChange; a failed request sends nothing to
                            // the page.
                            if (success) {
                                notifyArticleStatusChange(EventWrapper(article))
                            }
                        }
                    }
                )
            }
        }
    }
}
