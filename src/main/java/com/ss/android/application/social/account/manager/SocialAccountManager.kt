package com.ss.android.application.social.account.manager

import android.app.Activity
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.framework.hybird.WebViewLifecycleHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The third-party platforms of the account: which are bound, binding one through the account
 * server, and the WebView of a platform's web sign-in page.
 */
class SocialAccountManager private constructor() {
    companion object {
        private val instance = SocialAccountManager()

        @JvmStatic
        fun getInstance(): SocialAccountManager = instance
    }

    fun getPlatforms(): Array<CorePlatformModel> = CorePlatformModel.all()

    /**
     * Binds the platform to the signed-in account; it counts as bound once the server agrees.
     */
    fun bindPlatform(activity: Activity, platform: CorePlatformModel) {
        CoroutineScope(ThreadPools.dispatcher()).launch {
            if (ServiceFactory.getService(SignInApi::class.java).bindPlatform(platform.openId).success) {
                platform.isBound = true
            }
        }
    }

    fun attachWebView(url: String, webView: WebView) = webView.loadUrl(url)

    fun pauseWebView(activity: Activity, webView: WebView?) = WebViewLifecycleHelper.pauseWebView(activity, webView)

    fun detachWebView(webView: WebView?) = WebViewLifecycleHelper.destroyWebView(webView)
}
