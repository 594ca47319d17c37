/*
 * CaptchaRepository that contacts no server. The captcha comes back null, no URL counts as
 * requested, profile updates report failure and verification codes are never sent.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.sdk.account.api.mobile.callback.AccountCallback
import com.ss.android.buzz.login.common.PhoneNum
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * 啥都不做的默认实现
 */
class EmptyAccountService : CaptchaRepository {
    override fun fetchCaptcha(): Deferred<CaptchaRepository.CaptchaResult?> {
        // fetch captcha
        return GlobalScope.async {
            null
        }
    }

    override fun hasRequested(url: String): Boolean {
        return false
    }

    override fun updateProfile(loginUserInfo: CaptchaRepository.LoginUserInfo): Deferred<CaptchaRepository.ProfileResult> {
        return GlobalScope.async {
            // Code -1 makes isSuccess() false, so callers see a failed update.
            CaptchaRepository.ProfileResult(-1, null, null)
        }
    }

    /**
     * The callback is never invoked.
     */
    override fun sendVerificationCode(context: Context, phone: PhoneNum, captcha: String?, type: Int, callback: AccountCallback) {
        // do nothing
    }
}
