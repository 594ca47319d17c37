/*
 * Hosts a BrowserFragment that loads the URL carried in the launching intent's data, under a title
 * taken from the "title" extra, and serves the ad fetched for that intent through AdDataHolder.
 * initViews builds the fragment and, before committing it, calls loadAdData so that adInfo and
 * adData are filled first; onDestroy hands adInfo back to the ad helper. Back presses and the
 * overflow menu both reach the page through findActiveWebView. That method yields null while the
 * fragment has no WebView, and those actions then fall back to the activity or do nothing.
 */
package com.ss.android.buzz.ad

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import com.ss.android.application.article.ad.holder.AdDataHolder
import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.application.article.ad.model.ad.AdInfo
import com.ss.android.application.article.buzzad.BuzzAdManager
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.utils.clipboard.ClipboardUtils
import id.co.quavinia.R

class BuzzAdBrowserActivity : AbsSlideBackActivity(), AdDataHolder {

    companion object { }

    var titleText = ""

    lateinit var browserFragment: BrowserFragment

    private var adData: AdData? = null
    private var adInfo: AdInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
    }

    /**
     * Makes the status bar transparent and, on KitKat and later, translucent, so content can draw
     * beneath it.
     */
    private fun setupWindow() {
        StatusBarUtils.setStatusBarTransparent(this)
        mStatusBar?.setup()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setTranslucentStatus(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_buzz_ad_browser
    }

    override fun initViews() {
        super.initViews()
        // A missing extra leaves an empty title rather than null.
        titleText = intent.getStringExtra("title") ?: ""
        mTitleView?.text = titleText
        mMoreView?.setOnClickListener(moreClickListener)
        setupBrowserFragment()
    }

    private fun setupBrowserFragment() {
        val bundle = Bundle()
        // The page URL comes from the intent's data string, which may be null, and is passed under
        // the "bundle_url" key.
        bundle.putString("bundle_url", intent.getDataString())
        browserFragment = BrowserFragment()
        browserFragment.arguments = bundle
        loadAdData()
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of losing it on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.browser_fragment, browserFragment, "brow_fr")
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val wv = findActiveWebView()
        // Navigate back inside the page unless the fragment consumed the back press
        if (wv != null && wv.canGoBack() && !browserFragment.isBackHandled) {
            wv.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun findActiveWebView(): WebView? {
        return if (browserFragment.hasWebView()) browserFragment.webView else null
    }


    /**
     * Only clicks on the top_more_title view open the popup, and the menu is built fresh on each
     * click.
     */
    private val moreClickListener = View.OnClickListener {
        when (it.id) {
            R.id.top_more_title -> {
                try {
                    val popupMenu = PopupMenu(this@BuzzAdBrowserActivity, mMoreView)
                    popupMenu.inflate(R.menu.browser_more)
                    popupMenu.setOnMenuItemClickListener(menuItemListener)
                    popupMenu.show()
                } catch (e: Throwable) { }
            }
        }
    }

    /**
     * url is null when there is no WebView or it has no page, and the open and copy actions then
     * do nothing. Returning true marks every item click as handled.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        val wv = findActiveWebView()
        val url = wv?.url
        when (item.itemId) {
            R.id.openwithbrowser -> {
                launchBrowser(url)
            }
            R.id.copylink -> {
                copyToClipboard(url)
            }
            R.id.refresh -> {
                reloadPage()
            }
        }
        true
    }

    private fun launchBrowser(pageUrl: String?) {
        if (pageUrl != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
            } catch (e: Exception) { }
        }
    }

    private fun copyToClipboard(pageUrl: String?) {
        if (pageUrl != null) {
            // Copies the URL with an empty label, then confirms with a short toast.
            ClipboardUtils.copyText(this, "", pageUrl)
            ToastUtils.showToast(R.string.copied, Toast.LENGTH_SHORT)
        }
    }

    private fun reloadPage() {
        if (browserFragment.hasWebView()) {
            browserFragment.reload()
        }
    }

    /**
     * Looks up the ad for this activity's intent and returns true only when the fetched info has a
     * non-empty url; adData stays null when no info is found.
     */
    fun loadAdData(): Boolean {
        adInfo = BuzzAdManager.instance.getAdHelper().fetchAdInfo(this, intent)
        adData = adInfo?.adData
        return (!TextUtils.isEmpty(adInfo?.url))
    }

    fun showProgress() {
        mProgressView?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        mProgressView?.visibility = View.GONE
    }

    override fun getAdData(): AdData? {
        return adData
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad after the base teardown, passing adInfo, which may be null.
        BuzzAdManager.instance.getAdHelper().releaseAd(this, adInfo)
    }
}
