/*
 * Sends a verification-code request to the account server off the main thread and reports the
 * outcome to the callback on the main thread. The request runs on the IO dispatcher, and any
 * failure before the answer is parsed becomes an error JSON. The answer is then sorted into
 * success, new captcha or error on the main dispatcher.
 */
package com.ss.android.application.social.account

import android.content.Context
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.a.a.d
import com.bytedance.sdk.account.api.mobile.callback.AccountCallback
import com.bytedance.sdk.account.f.a.SendCodeResult
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The passport's send_code call: success with the seconds until the next code; a wrong or
 * missing captcha answered with the server's new picture; any other failure with its error code
 * (-1: no answer).
 */
@ServiceBinding(AccountClient::class)
class AccountClientImpl : AccountClient {
    override fun sendVerificationCode(context: Context, mobile: String, captcha: String?, type: Int, unbindExist: Int, callback: AccountCallback) {
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            val json = try {
                val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
                // Example: mobile "+62-812" is sent as "62812", and a null captcha is sent as an
                // empty string.
                val params = listOf(
                    "mobile" to mobile.filter { it.isDigit() },
                    "type" to type.toString(),
                    "captcha" to (captcha ?: ""),
                    "unbind_exist" to unbindExist.toString()
                )
                JSONObject(NetworkClient.getDefault().post("${config.baseUrl}/api/${config.apiVersion}/passport/mobile/send_code", params.map { android.util.Pair(it.first, it.second) }))
            } catch (e: Exception) {
                // A network, config or parse failure becomes error_code -1 with the exception's
                // message, so the callback is still called.
                JSONObject().put("error_code", -1).put("error_message", e.message)
            }
            val data = json.optJSONObject("data")
            withContext(ThreadPools.main()) {
                // Success is judged only by message being "success"; retry_time defaults to 0 when
                // data or the field is absent.
                if (json.optString("message") == "success") {
                    callback.d(d(true, 0, null, SendCodeResult(data?.optInt("retry_time") ?: 0)))
                } else {
                    val error = json.optInt("error_code", -1)
                    // An empty error_message is passed on as null.
                    val response = d<SendCodeResult>(false, error, json.optString("error_message").ifEmpty { null }, null)
                    val newCaptcha = data?.optString("captcha").orEmpty()
                    // A non-empty captcha in data selects the callback overload that takes the new
                    // captcha string; otherwise the overload that takes the error code is used.
                    if (newCaptcha.isNotEmpty()) callback.a(response, newCaptcha) else callback.a(response, error)
                }
            }
        }
    }
}
