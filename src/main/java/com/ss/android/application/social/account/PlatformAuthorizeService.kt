package com.ss.android.application.social.account

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.social.account.business.model.callback.AccountCallbackAdapter
import com.ss.android.buzz.login.register.NoPlatformSignIn
import org.json.JSONObject

/**
 * Authorizes through the platform's sign-in provider: its answer (the platform's user) goes back
 * as JSON with the platform and the reason, else the provider's error.
 */
@ServiceBinding(AccountService::class)
class PlatformAuthorizeService : AccountService {
    override fun authorize(activity: Activity?, platform: String, extras: Bundle, callback: AccountCallbackAdapter) {
        val answer = NoPlatformSignIn.signIn(platform)
        if (answer.success) {
            val json = JSONObject().put("platform", platform).put("auth_type", extras.getString("auth_type"))
            answer.user?.let { json.put("uid", it.userId.toString()).put("name", it.screenName) }
            callback.onSuccess(json)
        } else {
            callback.onError(answer.errorCode, answer.message ?: "")
        }
    }
}
