/*
 * Declares the login backend contract and the Gson models it exchanges. fetchCaptcha and
 * updateProfile return Deferred values that the caller awaits. CaptchaResult, LoginUserInfo and
 * ProfileResult map JSON keys through @SerializedName, and ProfileErrors holds the per-field
 * outcomes inside ProfileResult.extra.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.sdk.account.api.mobile.callback.AccountCallback
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.login.common.PhoneNum
import kotlinx.coroutines.Deferred

/**
 * 仓储，用于请求后台url
 */
interface CaptchaRepository {

    /**
     * 获取验证码, 结果在CaptchaResult.imgCaptcha中
     */
    fun fetchCaptcha(): Deferred<CaptchaResult?>

    /**
     * 是否请求过连接
     */
    fun hasRequested(url: String): Boolean

    /**
     * 获取验证码的http响应实体
     */
    class CaptchaResult(@SerializedName("captcha") val imgCaptcha: String = "")

    /**
     * 用于发送用户信息到后台，比如昵称，头像等
     */
    fun updateProfile(loginUserInfo: LoginUserInfo): Deferred<ProfileResult>

    /**
     * Request body for updateProfile. Every field is optional and defaults to null, so a caller
     * can send just the fields it changes.
     */
    class LoginUserInfo(
        @SerializedName("name") val name: String? = null,
        @SerializedName("mobile") val mobile: String? = null,
        @SerializedName("gender") val gender: String? = null,
        @SerializedName("avatar_uri") val avatarUri: String? = null
    )

    /**
     * Separate result flags and messages for avatar, name and description. Each stays null when
     * its key is absent from the response.
     */
    class ProfileErrors {

        @SerializedName("avatar_result")
        var avatarResult: Boolean? = null

        @SerializedName("name_result")
        var nameResult: Boolean? = null

        @SerializedName("description_result")
        var descriptionResult: Boolean? = null

        @SerializedName("avatar_message")
        var avatarErrorMessage: String? = null

        @SerializedName("name_message")
        var nameErrorMessage: String? = null

        @SerializedName("description_message")
        var descriptionErrorMessage: String? = null
    }

    class ProfileResult(
        @SerializedName("code") val code: Int?,
        @SerializedName("extra") val extra: ProfileErrors?,
        @SerializedName("message") val message: String?
    ) {
        /**
         * 更新是否成功
         */
        fun isSuccess(): Boolean {
            // True only for code 0. A missing code gives false, and so does the -1 that the
            // fallback results carry.
            return code != null && code == 0
        }

        companion object
    }

    /**
     * 用于获取手机验证码
     */
    fun sendVerificationCode(context: Context, phone: PhoneNum, captcha: String?, type: Int, callback: AccountCallback)
}
