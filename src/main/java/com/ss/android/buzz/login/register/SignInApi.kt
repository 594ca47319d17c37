package com.ss.android.buzz.login.register

import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp

/**
 * The account server's sign-in calls as BuzzLoginPresenter makes them (the maker's account SDK
 * behind them): verification codes, code and platform sign-in, the operator's one-tap check.
 */
interface SignInApi {
    /**
     * Whether the operator's one-tap check (GSMA Mobile Connect) can be tried on this device.
     */
    fun isOperatorLoginAvailable(): Boolean

    suspend fun sendCode(phoneNum: PhoneNum, type: Int, voice: Boolean): SignInAnswer

    suspend fun loginWithSmsCode(phoneNum: PhoneNum, code: String, birthday: Long?): SignInAnswer

    suspend fun loginWithPlatform(platform: String): SignInAnswer

    /**
     * Signs in with what the platform's sign-in gave (SocialAccountManager.login): "platform",
     * "access_token", "access_token_secret", "expires_in", "uid", "email"...
     */
    suspend fun loginWithPlatformToken(params: Map<String, String>): SignInAnswer

    /**
     * Binds the platform ("google", "facebook"...) to the signed-in account.
     */
    suspend fun bindPlatform(platform: String): SignInAnswer

    suspend fun unbindPlatform(platform: String): SignInAnswer

    /**
     * Binds the phone number (as the phone pages write it, "+62-812...") to the signed-in account,
     * with the SMS code sent to it.
     */
    suspend fun bindMobile(mobile: String, code: String): SignInAnswer

    /**
     * Moves the signed-in account to the new phone number, with the SMS code sent to it.
     */
    suspend fun changeMobile(mobile: String, code: String, captcha: String?): SignInAnswer

    /**
     * Checks the SMS code sent to the signed-in account's own number (type as sendCode's);
     * needTicket asks the server for a ticket of the check for the account's next call.
     */
    suspend fun verifyCode(code: String, type: Int, needTicket: Boolean): SignInAnswer

    /**
     * The account server's check of this device's phone for the signed-in account, before the
     * account's number is changed; a failure's message tells what it found.
     */
    suspend fun checkPhone(): SignInAnswer

    suspend fun verifyPhone(phoneNum: PhoneNum): GSMAResp

    suspend fun continueWithSmsCodeKey(smsCodeKey: String?, birthday: Long?): GSMAResp
}

/**
 * One answer of the account server: the user on success, else the error code and message;
 * retryAfter is the number of seconds to wait before asking for another code, captcha the
 * picture (Base64) whose characters the server wants first.
 */
data class SignInAnswer(
    val success: Boolean,
    val errorCode: Int = 0,
    val message: String? = null,
    val user: UserInfo? = null,
    val retryAfter: Int = 0,
    val captcha: String? = null
)
