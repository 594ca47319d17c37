package com.ss.android.buzz.profile.edit

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUpdateModel.AccountUpdateResult
import com.ss.android.buzz.profile.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.loader.ProfileLoadListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads users' profiles from the API server, and saves the signed-in user's own.
 */
object ProfileRepository {
    const val PROFILE_PATH = "/user/profile/info"
    const val MODIFY_PATH = "/user/profile/modify"
    const val UPLOAD_IMAGE_PATH = "/ugc/upload_image"

    /** An uploaded picture: url is what the server keeps it under, null when the upload failed. */
    class ImageUploadResult(val success: Boolean, val url: String?)

    private class UploadedImage(val uri: String? = null)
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

    /**
     * Sends the picture at path to the server (the file as the body), blocking; a missing file or
     * a refused upload gives success false.
     */
    fun uploadImage(path: String): ImageUploadResult {
        return try {
            val file = File(path)
            val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
            val url = UrlBuilder("${config.baseUrl}/api/${config.apiVersion}$UPLOAD_IMAGE_PATH")
            url.addParam("file_name", file.name)
            val resp = NetworkClient.getDefault().postData(url.build(), file.readBytes(), mapOf("Content-Type" to "image/jpeg"), null)
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<UploadedImage>>(
                resp, object : TypeToken<BaseResp<UploadedImage>>() {}.type
            )
            val uri = baseResp.data?.uri
            ImageUploadResult(baseResp.isSuccess && !uri.isNullOrEmpty(), uri)
        } catch (e: Exception) {
            ImageUploadResult(false, null)
        }
    }

    /**
     * Saves the signed-in user's profile: only the values given (not null) are sent, the avatar and
     * background as the urls their uploads answered. The result's success is false when the server
     * could not be asked or refused the request.
     */
    fun saveProfileAsync(
        name: String?, description: String?, location: String?, gender: Int?, birthday: String?,
        zodiac: String?, avatarUrl: String?, backgroundUrl: String?
    ): Deferred<AccountUpdateResult> = GlobalScope.async(ThreadPools.ioDispatcher()) {
        try {
            val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
            val params = listOf(
                "user_id" to SpipeData.instance().userId.toString(), "name" to name,
                "description" to description, "location" to location, "gender" to gender?.toString(),
                "birthday" to birthday, "zodiac" to zodiac, "avatar_uri" to avatarUrl,
                "background_uri" to backgroundUrl
            ).mapNotNull { (key, value) -> value?.let { android.util.Pair(key, it) } }
            val resp = NetworkClient.getDefault().post("${config.baseUrl}/api/${config.apiVersion}$MODIFY_PATH", params)
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<AccountUpdateResult>>(
                resp, object : TypeToken<BaseResp<AccountUpdateResult>>() {}.type
            )
            baseResp.data?.takeIf { baseResp.isSuccess }?.apply { success = true }
                ?: AccountUpdateResult(errorMessage = baseResp.error_message)
        } catch (e: Exception) {
            AccountUpdateResult(errorMessage = e.message)
        }
    }
}
