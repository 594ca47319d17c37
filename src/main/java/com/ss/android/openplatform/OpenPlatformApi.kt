package com.ss.android.openplatform

import android.content.Context
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The open platform's calls to the account server: binding another app's account (its token,
 * user, session and platform) to the signed-in one.
 */
object OpenPlatformApi {

    /**
     * Posts the bind off the main thread and answers callback with success, the server's
     * error_code (0 on success, -1 when the call itself failed) and its error_message.
     */
    fun requestBind(context: Context, token: String?, userId: String?, sessionId: String?, platform: String?,
                    callback: (Boolean, Int, String) -> Unit) {
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            try {
                val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
                val params = listOf("token" to token, "open_user_id" to userId, "open_session_id" to sessionId, "platform" to platform)
                    .map { android.util.Pair(it.first, it.second ?: "") }
                val json = JSONObject(NetworkClient.getDefault().post("${config.baseUrl}/api/${config.apiVersion}/passport/open/bind", params))
                if (json.optString("message") == "success") {
                    callback(true, 0, "")
                } else {
                    callback(false, json.optInt("error_code", -1), json.optString("error_message"))
                }
            } catch (e: Exception) {
                callback(false, -1, e.message ?: "")
            }
        }
    }
}
