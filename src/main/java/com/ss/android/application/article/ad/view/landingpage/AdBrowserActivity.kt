/*
 * Hosts an ad landing page. It reads the page URL, title and cached ad data from the launching
 * intent, checks the URL, reports an open event and puts an AdBrowserFragment into the browser
 * container. The fragment is held only through a weak reference, and every use of its web view is
 * gated on the fragment reporting ready. That covers back navigation and the overflow menu's
 * open-in-browser, copy-link and refresh items. Copied links reach the clipboard on the main
 * thread. The cached ad is dropped when the activity is destroyed.
 */
package com.ss.android.application.article.ad.view.landingpage

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import com.ss.android.application.app.analytics.AppEventDefs
import com.ss.android.application.article.ad.cache.AdCache
import com.ss.android.application.article.ad.model.AdRouterInfo
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.tracking.AdEventTracker
import com.ss.android.application.article.detail.ArticleDetailHost
import com.ss.android.application.article.share.common.ShareLauncher
import com.ss.android.application.article.share.common.ShareResultListener
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.framework.statistic.asyncevent.AsyncEvent2
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.clipboard.ClipboardUtils
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.string.StringUtils
import com.bytedance.i18n.service.ServiceFactory
import id.co.quavinia.R
import java.lang.ref.WeakReference

/**
 * As BackStateListener it lets the fragment toggle the close-all button; as ArticleDetailHost it
 * supplies lazily built event parameters.
 */
class AdBrowserActivity : AbsSlideBackActivity(), AdBrowserFragment.BackStateListener, ArticleDetailHost {
    lateinit var closeAllPageBtn: View
    var adItem: Ad? = null
    var landingPageEvent: AppEventDefs.LandingPageEvent? = null
    var browserStatistic: AppEventDefs.BrowserViewEvent? = null
    lateinit var rightBtn: View
    var pageTitle: String? = null
    var url: String? = null
    /**
     * Null until loadBrowserFragment runs, and get() can return null afterwards, so every reader
     * must handle both cases.
     */
    var fragmentRef: WeakReference<AdBrowserFragment>? = null
    var adData: AdRouterInfo? = null

    /**
     * An empty URL does nothing. The share launcher's onComplete copies the original URL, while
     * onShortUrl copies the shortened one. Any exception from the service lookup or launch is
     * printed and swallowed.
     */
    private fun shareUrl(url: String) {
        if (StringUtils.isEmpty(url)) {
            return
        }
        try {
            val shareLauncher = ServiceFactory.getService(ShareLauncher::class.java)
            shareLauncher.launch(this, url, object : ShareResultListener {
                override fun onComplete() {
                    copyToClipboardSafely(url)
                }

                override fun onShortUrl(shortURL: String) {
                    copyToClipboardSafely(shortURL)
                }
            }, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any Throwable while building or showing the popup is swallowed. The click handler returns
     * true even when no web view is available, so the click is consumed without any action.
     */
    private fun showOverflowMenu() {
        try {
            val menuBuilder = PopupMenu(this, this.rightBtn)
            menuBuilder.inflate(R.menu.a)
            menuBuilder.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    getWebView()?.let { webView ->
                        val id = item!!.itemId
                        // A null page URL becomes an empty string, which both openInBrowser and
                        // shareUrl check with StringUtils.isEmpty before acting.
                        val url = webView.url.orEmpty()
                        if (id == R.id.openwithbrowser) {
                            openInBrowser(url)
                        } else if (id == R.id.copylink) {
                            shareUrl(url)
                        } else if (id == R.id.refresh) {
                            reloadWebView()
                        }
                    }
                    return true
                }
            })
            menuBuilder.show()
        } catch (localThrowable: Throwable) {
            //do nothing
        }
    }

    fun hideTitleBar() {
        mTitleBar.visibility = View.GONE
    }

    /**
     * Refresh goes through fragment.onPageStart rather than the WebView. It is skipped when the
     * fragment is gone or not ready.
     */
    private fun reloadWebView() {
        fragmentRef?.get()?.let { fragment ->
            if (fragment.isReady()) {
                fragment.onPageStart()
            }
        }
    }

    fun showTitleBar() {
        mTitleBar.visibility = View.VISIBLE
    }

    /**
     * Returns null when the reference was never set, the fragment was collected, or it is not
     * ready yet.
     */
    private fun getWebView(): WebView? {
        fragmentRef?.get()?.let { fragment ->
            if (fragment.isReady()) {
                return fragment.getWebView()
            }
        }
        return null
    }

    private fun showToast(i: Int) {
        ToastUtils.showToast(i, Toast.LENGTH_SHORT)
    }

    private fun copyToClipboard(text: String) {
        ClipboardUtils.copyText(this, "", text)
        showToast(R.string.re)
    }

    /**
     * Share callbacks are not guaranteed to arrive on the UI thread. Off the main looper the copy
     * is posted to it, so the clipboard write and toast always run on the main thread.
     */
    private fun copyToClipboardSafely(text: String) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            copyToClipboard(text)
        } else {
            Handler(Looper.getMainLooper()).post { copyToClipboard(text) }
        }
    }

    /**
     * Builds an implicit ACTION_VIEW intent. A failure such as no activity handling the URI is
     * printed instead of crashing.
     */
    private fun openInBrowser(url: String) {
        if (StringUtils.isEmpty(url)) {
            return
        }
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = "android.intent.action.VIEW"
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Portrait is forced only when the extra is true; otherwise the orientation declared for the
     * activity is left alone.
     */
    private fun applyOrientation() {
        intent?.let {
            if (it.getBooleanExtra("bundle_only_portrait", false)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.b2
    }

    /**
     * Walks back through the page history first, and leaves the activity only when there is no
     * ready web view or no history.
     */
    override fun onBackPressed() {
        this.getWebView()?.let { webView ->
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        applyOrientation()
    }

    // The helper calls back into callSuperOnStop() to finish the stop.
    override fun onStop() {
        LandingPageHelper.stop(this)
    }

    /**
     * Android requires super.onStop to run during each stop. Since onStop delegates, this public
     * method is the only route to it.
     */
    fun callSuperOnStop(){
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keyed by this activity and the ad data, which may be null when the intent carried no ad.
        AdCache.instance.removeAdFor(this, adData)
    }

    /**
     * initAdData runs before super.initViews. The back button, close-all button and title view are
     * touched only after it.
     */
    override fun initViews() {
        this.rightBtn = findViewById<View>(R.id.top_more_title)!!
        this.rightBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showOverflowMenu()
            }
        })
        val backBtn:View? = findViewById(R.id.back_transparent)
        backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // The transparent back button gets a listener but is then hidden.
        backBtn?.visibility = View.GONE
        val url = intent.dataString
        this.url = url
        val adKey = intent.getStringExtra("extra_ad_key")
        // The Boolean result is ignored here; adItem may still be null after this call.
        this.initAdData()

        super.initViews()
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        this.closeAllPageBtn = findViewById(R.id.close_all_webpage)!!
        this.closeAllPageBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@AdBrowserActivity.finish()
            }
        })
        this.pageTitle = intent.getStringExtra("title")
        mTitleView.text = this.pageTitle
        // An invalid URL finishes at once. A valid URL without an ad item loads no fragment, so
        // the container stays empty.
        if (!AppIntentFactory.isValidUrl(url)) {
            finish()
        } else {
            val adItem = this.adItem
            if (adItem != null && url != null) {
                AdEventTracker.instance.reportRdOpenBrowser(adItem, url)
                loadBrowserFragment(url, adKey)
            }
        }
    }

    private fun loadBrowserFragment(url: String?, adKey: String?) {
        val args = Bundle()
        args.putString("bundle_url", url)
        args.putString("extra_ad_key", adKey)
        val webFragment = AdBrowserFragment()
        webFragment.arguments = args
        // commit() is asynchronous, so fragmentRef is set before the fragment has a view; callers
        // therefore check isReady.
        supportFragmentManager.beginTransaction().replace(R.id.browser_fragment, webFragment, LANDING_FRAGMENT_TAG).commit()
        this.fragmentRef = WeakReference(webFragment)
    }

    /**
     * Returns true only when ad data exists with a non-empty adKey. adItem is null when the intent
     * yields no ad data.
     */
    fun initAdData(): Boolean {
        adData = AdCache.instance.parseAdFromIntent(this, this.intent)
        adItem = if (adData != null) adData!!.inhouseNativeAd else null
        return !TextUtils.isEmpty(if (adData != null) adData!!.adKey else null)
    }

    /**
     * Built once from the URL present at the first call; later changes to url are not reflected.
     */
    override fun getCommonEventParams(): AsyncEvent2 {
        if (landingPageEvent == null) {
            landingPageEvent = AppEventDefs.LandingPageEvent()
            landingPageEvent?.addEvent(url)
        }
        return landingPageEvent!!
    }

    override fun onBackStateChanged(show: Boolean) {
        this.closeAllPageBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Created once with view name "Browser"; forEnter does not affect the result.
     */
    override fun getPageEventParams(forEnter: Boolean): AsyncEvent2 {
        if (browserStatistic == null) {
            browserStatistic = AppEventDefs.BrowserViewEvent()
            browserStatistic!!.mView = "Browser"
        }
        return browserStatistic!!
    }

    companion object {

        private const val LANDING_FRAGMENT_TAG: String = "brow_fr"

    }
}
