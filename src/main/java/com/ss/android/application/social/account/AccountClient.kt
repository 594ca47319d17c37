package com.ss.android.application.social.account

import android.content.Context
import com.bytedance.sdk.account.api.mobile.callback.AccountCallback

/**
 * The account server's client for the mobile calls that may ask for an image captcha.
 */
interface AccountClient {
    /**
     * Sends a verification code of type to mobile ("+62-812...", empty: the signed-in account's
     * own number) with the characters of the server's captcha picture (null: none yet);
     * unbindExist 1 lets the server take the number from another account. The answer goes to
     * callback on the main thread.
     */
    fun sendVerificationCode(context: Context, mobile: String, captcha: String?, type: Int, unbindExist: Int, callback: AccountCallback)
}
