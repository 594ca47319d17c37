package com.ss.android.application.social.account

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.account.business.model.callback.AccountCallbackAdapter
import com.ss.android.application.social.account.business.router.LoginRouter
import com.ss.android.application.social.account.manager.SocialAccountManager
import com.ss.android.buzz.login.register.NoPlatformSignIn
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Authorizes through the platform's sign-in (SSOActivity, which answers the callback with the
 * platform's token as JSON, the user backing out or the platform's error); a platform it can't
 * sign in with answers the provider's error at once.
 */
@ServiceBinding(AccountService::class)
class PlatformAuthorizeService : AccountService {
    override fun authorize(activity: Activity?, platform: String, extras: Bundle, callback: AccountCallbackAdapter) {
        if (activity == null || !SocialAccountManager.getInstance().isSupported(platform)) {
            val answer = NoPlatformSignIn.signIn(platform)
            callback.onError(answer.errorCode, answer.message ?: "")
            return
        }
        LoginRouter(activity).doLoginWithCallback(activity, platform, extras, callback)
    }

    override fun reportEvent(eventName: String, params: Map<String, Any?>, eventParamHelper: EventParamHelper?) =
        ServiceFactory.getService(LoginStatisticsService::class.java).reportEvent(eventName, params, eventParamHelper)
}
