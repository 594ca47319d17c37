package com.ss.android.application.social.account.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountCallbackDispatcher
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.model.LoginStateHelper
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.account.business.view.SSOActivity
import com.ss.android.application.social.account.thirdparty.facebook.FacebookLoginManager
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.hybird.WebViewLifecycleHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The third-party platforms of the account: which are bound, binding one through the account
 * server, signing in with a platform's token (SSOActivity), and the WebView of a platform's web
 * sign-in page.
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

    /**
     * The platforms SSOActivity signs in with: each third-party one; Facebook only where the app
     * has its Facebook app id, Google only where Play services are on the device.
     */
    fun isSupported(platform: String?): Boolean = when (platform) {
        null, CorePlatformModel.PHONE.platformId -> false
        "facebook" -> FacebookLoginManager.getAppId().isNotEmpty()
        "google" -> GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppInit.appContext) == ConnectionResult.SUCCESS
        else -> CorePlatformModel.fromPlatformId(platform) != null
    }

    fun isBound(platform: String?): Boolean = CorePlatformModel.fromPlatformId(platform ?: "")?.isBound == true

    fun addListener(listener: AuthResultListener) = AccountManager.getAuthNotifier().addListener(listener)

    fun removeListener(listener: AuthResultListener) = AccountManager.getAuthNotifier().removeListener(listener)

    /**
     * The app's id on each platform that has one, by platform id.
     */
    fun getPlatformConfigs(): Map<String, String> {
        val configs = HashMap<String, String>()
        FacebookLoginManager.getAppId().takeIf { it.isNotEmpty() }?.let { configs["facebook"] = it }
        return configs
    }

    /**
     * Signs in with the platform's token through the account server. The end goes to the
     * AuthResultListeners (SSOActivity closes on it): signed in, else the failure's message
     * (R.string.ahw: the server did not answer). A sign-in then answers the
     * AccountCallbackDispatcher's callbacks with the user.
     */
    fun login(
        activity: Activity, params: EventParamHelper, platform: String, token: String?, tokenSecret: String?, expire: String?,
        userId: String?, loginType: String?, allowSubscription: Int, email: String?, loginStyle: String?
    ) {
        val request = linkedMapOf(
            "platform" to platform, "access_token" to (token ?: ""), "access_token_secret" to (tokenSecret ?: ""),
            "expires_in" to (expire ?: ""), "uid" to (userId ?: ""), "email" to (email ?: ""), "login_type" to (loginType ?: ""),
            "allow_subscription" to allowSubscription.toString(), "login_style" to (loginStyle ?: "")
        )
        CoroutineScope(Dispatchers.Main).launch {
            val answer = ServiceFactory.getService(SignInApi::class.java).loginWithPlatformToken(request)
            params.put("login_api_end_time", System.currentTimeMillis())
            val user = answer.user
            val info = LoginInfo().apply {
                this.platform = platform
                this.token = token
            }
            if (answer.success && user != null) {
                CorePlatformModel.fromPlatformId(platform)?.isBound = true
                LoginStateHelper.saveState(activity, user.userId, platform)
                info.userId = user.userId.toString()
                info.sessionId = user.sessionKey
                info.nickname = user.screenName ?: ""
                info.avatarUrl = user.avatarUrl
                info.isNewUser = user.isNewUser
                SpipeData.instance().notifyAuthResult(true, 0, info)
                AccountCallbackDispatcher.instance.notifySuccess(
                    JSONObject().put("platform", platform).put("user_id", info.userId).put("screen_name", info.nickname)
                        .put("avatar_url", info.avatarUrl).put("is_new_user", info.isNewUser)
                )
            } else {
                info.errorCode = answer.errorCode
                info.errorMessage = answer.message ?: ""
                SpipeData.instance().notifyAuthResult(false, if (answer.errorCode == -1) R.string.ahw else R.string.buzz_account_sign_in_failed, info)
            }
        }
    }

    /**
     * The web sign-in came back refused because the platform's account is linked to another user.
     */
    fun hasRepeatBindError(resultCode: Int, data: Intent?): Boolean =
        resultCode != Activity.RESULT_OK && data?.getBooleanExtra("repeat_bind_error", false) == true

    /**
     * The web sign-in's "snssdk" link (WebOAuthActivity's "callback") with the platform's token:
     * the SSOActivity signs in with it. False when there is none.
     */
    fun handleLoginResult(activity: Activity, resultCode: Int, data: Intent?): Boolean {
        val link = if (resultCode == Activity.RESULT_OK) data?.getStringExtra("callback") else null
        val sso = activity as? SSOActivity
        if (link == null || sso == null) {
            return false
        }
        val uri = Uri.parse(link)
        val token = uri.getQueryParameter("access_token") ?: return false
        sso.loginWithToken(token, uri.getQueryParameter("access_token_secret"), uri.getQueryParameter("expires_in"), uri.getQueryParameter("uid"), sso.loginType)
        return true
    }
}
