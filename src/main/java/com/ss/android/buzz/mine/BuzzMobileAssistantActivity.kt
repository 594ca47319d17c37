/*
 * Hosts a web fragment, created in the initializer, that shows a mobile assistant page. initViews
 * picks the URL from the "bundle_url" extra: it uses a default page when the extra is blank and
 * finishes the activity when the URL is invalid. For trusted hosts it adds hide_more_button,
 * enter_from and common params before passing the URL to the fragment in a bundle. Back presses go
 * through the fragment's WebView. onStop is routed to MobileAssistantActivityHelper.forcePreDraw,
 * and callSuperOnStop exposes the base onStop.
 */
package com.ss.android.buzz.mine

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.common.EmptyContract
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzWebController
import com.ss.android.buzz.WebNavigator
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R
import java.net.URLDecoder

class BuzzMobileAssistantActivity : AbsSlideBackActivity(), EmptyContract {

    private var contentFragment: Fragment? = null
    /**
     * Created at construction, before onCreate. It is attached in initViews.
     */
    init {
        contentFragment = ServiceFactory.getService(WebNavigator::class.java)
            .createFragment(null, 2)
    }


    override fun onBackPressed() {
        // result is null when the fragment is not a BuzzWebController or has no WebView; since
        // null is not true, the default back handling runs.
        val result = contentFragment?.let {
            (it as? BuzzWebController)?.getWebView()?.let {
                onBackInWebView(it, this)
            }
        }
        if (result != true) {
            super.onBackPressed()
        }
    }

    private fun onBackInWebView(webView: WebView, context: Context): Boolean {
        // When offline, super.onBackPressed is called here and true is returned, so onBackPressed
        // does not call it a second time.
        return if (NetworkUtils.isNetworkAvailable(context)) {
            var dispatchIntent: Intent? = null
            // When this activity is the root of its task, back finishes it and opens the home tab
            // instead of walking web history.
            if (isTaskRoot) {
                dispatchIntent = AppIntentFactory.createIntent(context, GlobalState.HOME_TAB)
            }
            if (dispatchIntent != null) {
                finish()
                startActivity(dispatchIntent)
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && webView.canGoBack()) {
                // Web history is used only above KITKAT; otherwise false is returned and
                // onBackPressed falls back to super.
                webView.goBack()
            } else {
                return false
            }
            true
        } else {
            super.onBackPressed()
            true
        }
    }

    override fun initViews() {
        super.initViews()
        // A missing extra becomes "", which then picks the default URL.
        val data = intent.getStringExtra("bundle_url") ?: ""
        val url = if (data.isBlank()) {
            "https://m.mobile-site.example/app/insights/overview"
        } else if (AppIntentFactory.isValidUrl(data)){
            data
        } else {
            // An invalid URL closes the activity and returns early, so no fragment is attached.
            finish()
            return
        }

        ServiceFactory.getService(WebNavigator::class.java).let {
            var targetUrl = url
            // Only hosts in the custom trusted list get the extra and common params; other URLs
            // pass through unchanged.
            if (it.isTrustedHostByCustomList(Uri.parse(targetUrl))) {
                targetUrl = appendUrlParams(targetUrl)
                targetUrl = ServiceFactory.getService(NetClient::class.java).addCommonParams(targetUrl)
            }
            targetUrl
        }.let {
            val bundle = Bundle()
            val title = intent.getStringExtra("title")
            // The WebView's own title is used only when no title extra was given.
            val logStatUseWebview = title.isNullOrEmpty()
            bundle.putString("bundle_url", it)
            bundle.putBoolean("use_universal_params", true)
            bundle.putBoolean("show_loading", false)
            title?.let {
                setTitle(it)
            }
            bundle.putBoolean("bundle_user_webview_title", logStatUseWebview)
            bundle.putString("enter_from", intent?.getStringExtra("enter_from"))

            val textStyle = R.style.aaq
            DimenUtils.applyTextAppearance(
                this@BuzzMobileAssistantActivity,
                findViewById(R.id.title),
                textStyle
            )

            // The arguments are set before the transaction commits, so the fragment has them when
            // it attaches.
            contentFragment?.arguments = bundle

            contentFragment?.let {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        eventParamHelper.setPageInfo("data_assistant", "data_assistant")
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setSlidingEnabled(true)
    }

    private fun appendUrlParams(url: String): String {
        return StringBuilder().run {
            val params = URLDecoder.decode(url, "UTF-8").also {
                append(url)
            }
            if (!params.contains("hide_more_button=1")) {
                // indexOf here searches the StringBuilder being built, not the decoded params.
                if (indexOf("?") < 0) {
                    append("?")
                } else {
                    append("&")
                }
                append("hide_more_button=1")
            }
            if (!params.contains("enter_from")) {
                // Checks the built URL, which may already have gained a query above
                if (indexOf("?") < 0) {
                    append("?")
                } else {
                    append("&")
                }
                append("enter_from=local")
            }
            toString()
        }
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * super.onStop is not called here; it runs only when callSuperOnStop is called.
     */
    override fun onStop() {
        MobileAssistantActivityHelper.forcePreDraw(this)
    }
}
