/*
 * Turns each passport request into a form POST to the configured base URL and API version, run on
 * the I/O dispatcher, and reads the JSON answer into a SignInAnswer. Platform sign-in, platform
 * binding, phone verification and the operator check go to NoPlatformSignIn instead. The
 * SMS-code-key continuation answers failure with NO_PROVIDER. Network and parse failures do not
 * throw out of call; they come back as unsuccessful answers.
 */
package com.ss.android.buzz.login.register

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The account server's passport calls: codes, code sign-in, bind, change and check of the number,
 * unbind of a platform. A platform's own sign-in needs its provider's token first
 * (NoPlatformSignIn); a failure answers the server's error_code and error_message.
 */
@ServiceBinding(SignInApi::class)
class AccountServerSignInApi : SignInApi {
    override fun isOperatorLoginAvailable(): Boolean = NoPlatformSignIn.isOperatorLoginAvailable()

    /**
     * The number goes through mobileOf, so an empty one is sent as an empty mobile field; voice is
     * sent as "1", otherwise "0".
     */
    override suspend fun sendCode(phoneNum: PhoneNum, type: Int, voice: Boolean) =
        call("/passport/mobile/send_code", "mobile" to mobileOf(phoneNum), "type" to type.toString(), "voice" to (if (voice) "1" else "0"))

    /**
     * A missing birthday is sent as an empty string rather than left out.
     */
    override suspend fun loginWithSmsCode(phoneNum: PhoneNum, code: String, birthday: Long?) =
        call("/passport/mobile/sms_login", "mobile" to phoneNum.toNum(), "code" to code, "birthday" to (birthday?.toString() ?: ""))

    override suspend fun loginWithPlatform(platform: String) = NoPlatformSignIn.signIn(platform)

    /**
     * The caller's map becomes the form fields as they are, in the map's iteration order.
     */
    override suspend fun loginWithPlatformToken(params: Map<String, String>) =
        call("/passport/auth/login", *params.map { it.key to it.value }.toTypedArray())

    override suspend fun bindPlatform(platform: String) = NoPlatformSignIn.signIn(platform)

    override suspend fun unbindPlatform(platform: String) = call("/passport/auth/unbind", "platform" to platform)

    override suspend fun bindMobile(mobile: String, code: String) =
        call("/passport/mobile/bind", "mobile" to digits(mobile), "code" to code)

    override suspend fun changeMobile(mobile: String, code: String, captcha: String?) =
        call("/passport/mobile/change", "mobile" to digits(mobile), "code" to code, "captcha" to (captcha ?: ""))

    override suspend fun verifyCode(code: String, type: Int, needTicket: Boolean) =
        call("/passport/mobile/validate_code", "code" to code, "type" to type.toString())

    override suspend fun checkPhone() = call("/passport/user/info")

    override suspend fun verifyPhone(phoneNum: PhoneNum): GSMAResp = NoPlatformSignIn.verifyPhone(phoneNum)

    override suspend fun continueWithSmsCodeKey(smsCodeKey: String?, birthday: Long?) =
        GSMAResp(success = false, errorCode = NoPlatformSignIn.NO_PROVIDER)

    /** The number as the server keeps it: "+62-812..." gives "62812...". */
    private fun digits(mobile: String) = mobile.filter { it.isDigit() }

    /** No number: the signed-in account's own, which the server knows. */
    private fun mobileOf(phoneNum: PhoneNum) = if (phoneNum.number.isEmpty()) "" else phoneNum.toNum()

    /**
     * Success needs both message "success" and a data object. Otherwise the answer carries
     * error_code (-1 when absent), error_message and any captcha in data, with empty strings made
     * null. For example, {"message":"error","error_code":7,"data":{"captcha":"x"}} gives success
     * false, errorCode 7 and captcha "x".
     */
    private suspend fun call(path: String, vararg params: Pair<String, String>): SignInAnswer =
        withContext(ThreadPools.ioDispatcher()) {
            try {
                val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
                // The pairs become android.util.Pair for the form post, and path is appended after
                // /api/<version>.
                val json = JSONObject(NetworkClient.getDefault().post("${config.baseUrl}/api/${config.apiVersion}$path", params.map { android.util.Pair(it.first, it.second) }))
                val data = json.optJSONObject("data")
                if (json.optString("message") == "success" && data != null) {
                    // retry_time is 0 when absent; user is null when data has no user_id.
                    SignInAnswer(success = true, user = userOf(data), retryAfter = data.optInt("retry_time"))
                } else {
                    SignInAnswer(
                        success = false, errorCode = json.optInt("error_code", -1), message = json.optString("error_message").ifEmpty { null },
                        captcha = data?.optString("captcha")?.ifEmpty { null }
                    )
                }
            } catch (e: Exception) {
                // Any exception, a body that is not JSON among them, becomes errorCode -1 with the
                // exception's message.
                SignInAnswer(success = false, errorCode = -1, message = e.message)
            }
        }

    /**
     * Without user_id there is no user. Every other missing field takes the opt default: 0, "" or
     * false.
     */
    private fun userOf(data: JSONObject): UserInfo? {
        if (!data.has("user_id")) {
            return null
        }
        return UserInfo().apply {
            userId = data.optLong("user_id")
            sessionKey = data.optString("session_key")
            screenName = data.optString("screen_name")
            avatarUrl = data.optString("avatar_url")
            isNewUser = data.optBoolean("is_new_user")
            mobile = data.optString("mobile")
            val connects = data.optJSONArray("connects")
            // A missing connects array adds no platforms; entries that are not objects are
            // skipped.
            for (i in 0 until (connects?.length() ?: 0)) {
                connects!!.optJSONObject(i)?.optString("platform")?.let { platforms.add(it) }
            }
        }
    }
}
