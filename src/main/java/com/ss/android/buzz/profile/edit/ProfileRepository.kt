package com.ss.android.buzz.profile.edit

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.loader.ProfileLoadListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads users' profiles from the API server.
 */
object ProfileRepository {
    const val PROFILE_PATH = "/user/profile/info"
    const val ICON_WIDGET_PATH = "/user/profile/icon_widget"

    /**
     * Requests userId's profile on the IO dispatcher; the listener hears the result on the main
     * thread.
     */
    fun loadProfile(userId: Long, listener: ProfileLoadListener) {
        listener.onStart()
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val result = withContext(ThreadPools.ioDispatcher()) {
                try {
                    fetchProfile(userId)
                } catch (e: Exception) {
                    e
                }
            }
            if (result is BuzzProfile) {
                listener.onSuccess(result)
            } else {
                listener.onError(result as Exception)
            }
        }
    }

    private fun fetchProfile(userId: Long): BuzzProfile {
        val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
        val url = UrlBuilder("${config.baseUrl}/api/${config.apiVersion}$PROFILE_PATH")
        url.addParam("user_id", userId)
        val resp = NetworkClient.getDefault().get(url.build())
        val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzProfile>>(
            resp, object : TypeToken<BaseResp<BuzzProfile>>() {}.type
        )
        if (!baseResp.isSuccess) {
            throw ServerRespException(baseResp.errorCode, baseResp.error_message, null)
        }
        return baseResp.data!!
    }

    /**
     * Requests the signed-in user's header icons (the entrances under the own profile's header);
     * onResult hears them on the main thread, or null when the request failed.
     */
    fun loadIconWidgets(onResult: (BuzzProfileIconWidgetModel?) -> Unit) {
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val model = withContext(ThreadPools.ioDispatcher()) {
                try {
                    val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
                    val resp = NetworkClient.getDefault().get("${config.baseUrl}/api/${config.apiVersion}$ICON_WIDGET_PATH")
                    GsonProvider.getDefaultGson().fromJson(resp, BuzzProfileIconWidgetModel::class.java)
                        ?.takeIf { it.message == "success" }
                } catch (e: Exception) {
                    null
                }
            }
            onResult(model)
        }
    }
}
