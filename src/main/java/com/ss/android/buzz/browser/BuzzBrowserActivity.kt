/*
 * Hosts a browser page that the web content can steer: the page can block back navigation, turn
 * sliding and scrolling on and off, and learn whether it is being shown for the first time.
 * Settings arrive from intent extras in initFromIntent and from EventBus events, which are
 * subscribed from onCreate until onDestroy. A back press goes first to the page as a JS event,
 * then to the web view's history, and only then closes the activity.
 */
package com.ss.android.buzz.browser

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.bytedance.i18n.business.bridge.api.ext.sendEventSafely
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import com.ss.android.application.app.browser.BrowserActivity
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.buzz.WebViewHost
import com.ss.android.buzz.event.CanSlideEvent
import com.ss.android.buzz.resourcePreload.PreloadResource
import com.ss.android.buzz.resourcePreload.loadPreloadResource
import com.ss.android.buzz.router.RouterUtil
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class BuzzBrowserActivity : BrowserActivity(), WebViewHost {

    /**
     * Created eagerly and returned by createBrowserFragment, so onBackPressed can read its
     * isPreRender flag.
     */
    public val fragment: BuzzBrowserFragment = BuzzBrowserFragment()
    private var firstLoad: Boolean = true
    private var canSlide: Boolean = true
    /**
     * Set from the prevent_back_event extra or through setVisible; it only takes effect once
     * onResumeView has set mPageReady.
     */
    private var mPreventBackEvent: Boolean = false
    private var mPageReady: Boolean = false
    private lateinit var titleBarDone: SSTextView
    private val preloadResource =
        PreloadResource(
            "browser/avatar_pendant_webview_tittle.jpeg",
            "https://p0.cdn.example/origin/f05ed4fdf2bb8025cba2"
        )

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.dp
    }

    override fun setVisible(prevent: Boolean) {
        mPreventBackEvent = prevent
    }

    override fun getWebView(): WebView? {
        return this.peekWebView()
    }

    override fun setScrollEnabled(enabled: Boolean) {
        canSlide = enabled
    }

    override fun onResumeView() {
        mPageReady = true
    }

    override fun createBrowserFragment(): BrowserFragment {
        return fragment
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun canSlideEvent(event: CanSlideEvent) {
        canSlide = event.canSlide
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun closeMyself(event: RouterUtil) {
        finish()
    }

    override fun onBackPressed() {
        val webView = currentWebView
        // Order matters: a page that asked to handle back gets the backWillTrigger event and the
        // press is consumed; otherwise history is used unless the fragment is pre-rendered; only
        // when neither applies does the activity finish.
        if (mPreventBackEvent && mPageReady) {
            JsEventHelper.sendEvent("view.backWillTrigger", null, currentWebView)
            return
        } else if (webView != null && webView.canGoBack() && !fragment.isPreRender) {
            webView.goBack()
            return
        }
        finishBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated activity keeps reporting first_load false after the page has
        // already been shown once.
        outState.putBoolean("first_load", firstLoad)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        firstLoad = savedInstanceState.getBoolean("first_load")
    }

    override fun onPageVisible() {
        super.onPageVisible()
        // The first visibility reports first_load true, and every later one reports false.
        JsEventHelper.sendEventSafely("app.onPageVisible", JSONObject().put("first_load", firstLoad), currentWebView)
        firstLoad = false
    }

    /**
     * super.onStop is not called here; superOnStop exposes it so it can be run separately.
     */
    override fun onStop() {
        BuzzBrowserTransitionHelper.dispatchPreDraw(this)
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun initFromIntent() {
        super.initFromIntent()
        mPreventBackEvent = this.intent?.getBooleanExtra("prevent_back_event", false) ?: false
        // A page that blocks back also blocks sliding and scrolling from the start.
        setSlidingEnabled(!mPreventBackEvent)
        setScrollEnabled(!mPreventBackEvent)
        titleBarDone = findViewById<View>(R.id.titlebar_done) as SSTextView
        // With web_view_title, the title bar background is replaced by the preloaded image once it
        // is ready, and the top shadow and the more button are hidden.
        if (this.intent?.getBooleanExtra("web_view_title", false) == true) {
            loadPreloadResource(ImageLoader.getInstance().with(this), preloadResource)
                .listener(object : ImageLoadCallbacks {
                    override fun onResourceReady(
                        resource: Drawable,
                        isImmediate: Boolean,
                        info: ImageRequestInfo?
                    ) {
                        findViewById<RelativeLayout>(R.id.title_bar)!!.background = resource
                    }
                }).submit()
            findViewById<View>(R.id.browser_shadow_top)!!.visibility = View.INVISIBLE
            DimenUtils.setVisibility(moreButton, View.INVISIBLE)
        }
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)?.statusBarDarkFont(true)?.fitsSystemWindows(true)?.statusBarView(R.id.status_bar_view)
            ?.statusBarColor(R.color.yi)?.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Put into the intent before super.onCreate so it is already there while the base class is
        // created.
        intent.putExtra("referer", "https://app.example")
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Applied only on ACTION_DOWN, so a change to canSlide during a gesture takes effect
            // from the next touch.
            setSlidingEnabled(canSlide)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
