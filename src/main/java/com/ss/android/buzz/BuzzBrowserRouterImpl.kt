/*
 * Implements WebNavigator and registers it through ServiceBinding. It builds browser fragments
 * from a type code, sets up WebViews, and forwards JS-bridge events. It also decides whether a URL
 * is handled by the app. handleUrl returns true when the URL is intercepted, reloaded with a
 * referer, or accepted by the ad checks, and false otherwise. Trust checks are delegated to
 * UrlHostUtils, and the referer value comes from AppData.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.schema.AdsAppActivity
import com.ss.android.application.app.schema.AdsAppBaseActivity
import com.ss.android.application.article.ad.handler.AdOpenChecker
import com.ss.android.application.article.ad.view.landingpage.AdChromeClient
import com.ss.android.application.article.ad.view.landingpage.LandingPageHost
import com.ss.android.buzz.feedback.BuzzServiceSatisfyBrowserFragment
import com.ss.android.framework.hybird.WebViewBuilder
import com.ss.android.framework.hybird.bridge.JsBridgeUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.DebugUtils
import id.co.quavinia.R

@ServiceBinding(WebNavigator::class)
public class BuzzBrowserRouterImpl : WebNavigator {
    /**
     * Delegates to the two-argument overload with no arguments bundle.
     */
    override fun createFragment(type: Int): Fragment? {
        return createFragment(null, type)
    }

    override fun createFragment(args: Bundle?, type: Int): Fragment? {
        // Type code 2 gives BuzzBrowserFragment, -1 the debug fragment and 5
        // BuzzServiceSatisfyBrowserFragment; any other code, such as 0, falls back to the plain
        // BrowserFragment.
        val fragment = when (type) {
            2 -> com.ss.android.buzz.browser.BuzzBrowserFragment()
            -1 -> com.ss.android.buzz.browser.BuzzBrowserDebugFragment()
            5 -> BuzzServiceSatisfyBrowserFragment()
            else -> BrowserFragment()
        }
        // Arguments are attached only when a bundle is given, so a null bundle leaves the new
        // fragment's arguments unset.
        args?.let {
            fragment.arguments = args
        }
        return fragment
    }

    override fun getResultListener(f: Fragment): WebViewResultListener? {
        // The cast throws if the fragment does not implement LandingPageHost.
        return AdChromeClient(f as LandingPageHost)
    }

    override fun configureWebView(activity: Context?,
                                          setting: Boolean,
                                          webView: WebView) {
        // Hardware acceleration follows the setting flag; the builder is created from the given
        // context, which may be null.
        WebViewBuilder.create(activity)
            .withHardwareAcceleration(setting)
            .apply(webView)
    }

    override fun sendEvent(view: WebView, url: String, array: JsonArray) {
        if (DebugUtils.isDebugMode()) {
            CookieManager.getInstance().getCookie(url)
        }

        try {
            // The array is wrapped as the "result" member, so the page receives an object shaped
            // like {"result":[...]} under the fixed event name GeckoShouldInterceptRequestCall.
            val messageObjj = JsonObject()
            messageObjj.add("result", array)
            JsBridgeUtils.sendEvent(view, "GeckoShouldInterceptRequestCall", messageObjj.toString())
        } catch (e: Exception) {
        }
    }

    override fun sendEvent(webview: WebView, tag: String, mark: String) {
        // Tag and mark are passed to the bridge unchanged.
        JsBridgeUtils.sendEvent(webview, tag, mark)
    }

    override fun handleUrl(view: WebView,
                                   url: String?,
                                   activity: Activity?): Boolean {
        // A null URL, or a URI that cannot be parsed, is reported as not handled.
        if (url == null) {
            return false
        }
        val uri: Uri? = Uri.parse(url)
        val host = uri?.host
        val scheme = uri?.scheme

        if (uri == null) {
            return false
        }

        // This branch covers URLs that AppIntentFactory treats as HTTP; every other URL goes to
        // the scheme-based branch below.
        if (AppIntentFactory.isHttpUrl(url)) {
            try {
                // The intercept check runs before any host logic, so an intercepted Play link
                // never reaches the ad checker.
                if (AppData.inst().isInterceptUrl(url)) {
                    ToastUtils.show(R.string.intercepted_link_tip, Toast.LENGTH_SHORT)
                    // 不显示了,直接拦截并 toast
                    return true
                }

                host?.let {
                    // The host match ignores case, and the result of canOpenWithApp becomes
                    // handleUrl's answer for that URL.
                    if (host.toLowerCase().contains("play.google.com")) {
                        val adOpenChecker = ServiceFactory.getService<AdOpenChecker>(
                            AdOpenChecker::class.java)
                        return adOpenChecker.canOpenWithApp(activity, url)
                    }
                }

                // Untrusted hosts are reloaded by this router with a referer header and reported
                // as handled; trusted hosts fall through to false.
                if (!isTrustedHostByList(uri)) {
                    loadUrlWithReferer(view, url)
                    return true
                }
            } catch (e: Exception) {
            }
        } else {
            // An empty or "about" scheme (in any case) is left unhandled; a null scheme skips
            // these checks and continues.
            if (scheme != null) {
                if (TextUtils.isEmpty(scheme)) {
                    return false
                }

                if ("about" == scheme.toLowerCase()) {
                    return false
                }
            }

            val appSettings = AppData.inst()

            // Intercepted non-HTTP URLs return true without the toast shown in the HTTP branch.
            if (appSettings.isInterceptUrl(url)) {
                return true
            }

            var urlRet = url

            // Only sslocal and localsdk URLs are normalized before the ad checks; other schemes
            // pass through unchanged.
            if ("sslocal" == scheme || "localsdk" == scheme) {
                urlRet = AdsAppBaseActivity.normalizeSchemeUrl(url)
            }
            try {
                // shouldOpenAds decides first, and canOpenUrl is consulted only when it returns
                // false; for example, false then true yields true.
                val result = AdsAppActivity.shouldOpenAds(activity, urlRet)
                if (!result) {
                    val adOpenChecker = ServiceFactory.getService<AdOpenChecker>(
                        AdOpenChecker::class.java)
                    return adOpenChecker.canOpenUrl(activity, urlRet)
                }
                return result
            } catch (e: Exception) {
            }
        }
        // Reached when no branch handled the URL or when an exception was caught in either try
        // block.
        return false
    }

    override fun isTrustedHostByCustomList(uri: Uri): Boolean {
        return UrlHostUtils.isTrustedHostByCustomList(uri)
    }

    override fun isTrustedHostByList(uri: Uri): Boolean {
        return UrlHostUtils.isTrustedHostByList(uri)
    }

    /**
     * The referer header is set to AppData's apiHost, so the reloaded page sees the API host as
     * its referrer.
     */
    private fun loadUrlWithReferer(webView: WebView, url: String) {
        val appSettings = AppData.inst()
        webView.loadUrl(url, mapOf("referer" to appSettings.apiHost))
    }

    companion object
}
