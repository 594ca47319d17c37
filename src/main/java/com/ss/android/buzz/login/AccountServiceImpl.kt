/*
 * Serves captcha, profile and verification-code requests for the login flow. fetchCaptcha and
 * updateProfile each start a coroutine on the IO pool, call the HTTP client, parse the body with
 * Gson into a BaseResp wrapper and unwrap its data. Any exception is printed and turned into a
 * fallback value, so it never reaches the awaiting caller. fetchCaptcha also records its URL in
 * requestedUrls, which hasRequested reads, while sendVerificationCode forwards to the account
 * client.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.api.mobile.callback.AccountCallback
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.social.account.AccountClient
import com.ss.android.application.social.account.client.network.NetworkHelper
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The annotation names CaptchaRepository as the interface this class is bound under.
 */
@ServiceBinding(value = CaptchaRepository::class)
class AccountServiceImpl : CaptchaRepository {

    // http连接上下文
    private val networkHelper = NetworkHelper.getInstance()
    /**
     * Both services are looked up once, when the instance is built, and every later call reuses
     * them.
     */
    private val hostProvider = ServiceFactory.getService(AppConfig::class.java).apiConfig()
    private val accountClient = ServiceFactory.getService(AccountClient::class.java)

    private val networkClient = NetworkClient.getDefault()
    /**
     * Only fetchCaptcha adds to this set, so hasRequested returns true just for the
     * refresh-captcha URL, and only after a fetch has been started.
     */
    private val requestedUrls = mutableSetOf<String>()

    override fun fetchCaptcha(): Deferred<CaptchaRepository.CaptchaResult?> {
        return GlobalScope.async(ThreadPools.ioContext()) {
            val url = hostProvider.baseUrl() + "/passport/mobile/refresh_captcha/"
            // The URL is recorded before the request, so hasRequested reports it even when the
            // request then fails.
            requestedUrls.add(url)
            try {
                val response = networkClient.get(url)
                val json = GsonProvider.getDefaultGson().fromJson<BaseResp<CaptchaRepository.CaptchaResult>>(response, (object : TypeToken<BaseResp<CaptchaRepository.CaptchaResult>>() {}.type))
                // A 403 permission status is raised before the success check. Like every failure
                // here, it lands in the catch below and becomes a null result.
                if (json.permissionStatus == 403) {
                    throw ForbiddenException(json.permissionStatus)
                }
                if (json.isSuccess) {
                    return@async json.data!!
                } else {
                    // The failed response is wrapped with its error code and with the body parsed
                    // as a JSON tree, then caught below.
                    throw ServerRespException(json.errorCode, null, (JsonParser().parse(response)), null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@async null
            }
        }
    }

    override fun updateProfile(loginUserInfo: CaptchaRepository.LoginUserInfo): Deferred<CaptchaRepository.ProfileResult> {
        return GlobalScope.async(ThreadPools.ioContext()) {
            val url = networkHelper.profileUrl()
            try {
                val result: String = networkClient.post(url, GsonProvider.getDefaultGson().toJson(loginUserInfo), null)
                val json = GsonProvider.getDefaultGson().fromJson<BaseResp<CaptchaRepository.ProfileResult>>(result, (object : TypeToken<BaseResp<CaptchaRepository.ProfileResult>>() {}.type))
                if (json.permissionStatus == 403) {
                    throw ForbiddenException(json.permissionStatus)
                }
                if (json.isSuccess) {
                    return@async json.data!!
                } else {
                    throw ServerRespException(json.errorCode, null, (JsonParser().parse(result)), null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures yield code -1, so isSuccess() on the result is false, and the message
                // is taken from the exception.
                return@async CaptchaRepository.ProfileResult(-1, null, DimensionUtils.getErrorMessage(e))
            }
        }
    }

    override fun hasRequested(url: String): Boolean {
        return requestedUrls.contains(url)
    }

    override fun sendVerificationCode(context: Context, phone: PhoneNum, captcha: String?, type: Int, callback: AccountCallback) {
        // The phone is passed in its string form, with a fixed 0 as the fifth argument.
        accountClient.sendVerificationCode(context, phone.toString(), captcha, type, 0, callback)
    }
}
