/*
 * Loads pages of users who interacted with one notification and returns the whole accumulated list
 * as adapter rows. fetchInteractUsers builds the request from the cached cursor and turns any
 * network, parse or server failure into an error response instead of throwing. It then merges the
 * result into cachedResponse and converts the full cache through InteractDataMerger. The cache is
 * shared by every call regardless of id or type, and the instance has no locking. getDefaultItems
 * supplies the single loading row shown before the first fetch.
 */
package com.ss.android.buzz.notificationinteract.repository

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.notificationinteract.adapter.InteractItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItem
import com.ss.android.buzz.notificationinteract.model.BuzzInteractUsersDataResp
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class NotificationInteractRepository {
    private val settings: ApiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient = NetworkClient.getInstance()

    /**
     * Merged result of all fetches so far; its nextCursor becomes max_cursor on the next request.
     */
    private var cachedResponse: BuzzInteractUsersDataResp? = null

    fun getDefaultItems(): List<InteractItem> {
        return ArrayList<InteractItem>().apply {
            add(LoadingItem())
        }
    }

    /**
     * Recomputed on every fetch. It uses the topic URL, after copying cookies to its host, when
     * GlobalState is enabled and that URL is non-empty; otherwise it uses settings.baseUrl.
     */
    private val baseUrl: String
        get() {
            var baseUrl = ServiceFactory.getService(LegacyTopicSettings::class.java).topicUrl
            if (GlobalState.enabled && !TextUtils.isEmpty(baseUrl)) {
                syncCookies(baseUrl)
            } else {
                baseUrl = settings.baseUrl
            }
            return baseUrl
        }

    private fun syncCookies(url: String) {
        val host = Uri.parse(url).host
        // Any failure while copying cookies is swallowed, so the base URL is still returned.
        try {
            val cookieManager = ServiceFactory.getService(NetClientService::class.java).cookieManager
            // A missing cookie manager or missing cookies give an empty string, which skips the
            // copy.
            val cookies = cookieManager?.getCookie(UrlConstants.COOKIE_URL) ?: ""
            if (!TextUtils.isEmpty(cookies)) {
                // For example, "a=1; b=2;" becomes "a=1" and " b=2": the trailing empty piece is
                // dropped and leading spaces are kept.
                val lines = cookies.split(";").dropLastWhile { it.isEmpty() }
                for (line in lines) {
                    // the cookie manager is looked up again for every cookie
                    ServiceFactory.getService(NetClientService::class.java).cookieManager?.setCookie(host, line)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    fun fetchInteractUsers(id: Long, type: Int, loadMoreStart: Int): List<InteractItem> {
        // 0 on the first call or when the cache has no cursor, and in that case max_cursor is left
        // out of the query.
        val maxCursor = cachedResponse?.nextCursor ?: 0L

        val builder = Uri.parse("$baseUrl/api/${settings.apiVersion}/notification/info").buildUpon().apply {
            appendQueryParameter("msg_type", type.toString())
            appendQueryParameter("msg_id", id.toString())
            appendQueryParameter("new_style", "1")
            if (maxCursor > 0) {
                appendQueryParameter("max_cursor", maxCursor.toString())
            }
        }

        val uri = builder.toString()

        val response: BuzzInteractUsersDataResp = try {
            val get = networkClient.get(uri)
            val rawResponse: BaseResp<BuzzInteractUsersDataResp> = GsonProvider.getDefaultGson().fromJson(get, object : TypeToken<BaseResp<BuzzInteractUsersDataResp>>() {}.type)
            // A 403 permission status is thrown as ForbiddenException before the success flag is
            // checked.
            if (rawResponse.permissionStatus == 403) {
                throw ForbiddenException(rawResponse.permissionStatus)
            }
            if (!rawResponse.isSuccess) {
                // The raw body is parsed again as JSON so the exception can carry it.
                throw ServerRespException(rawResponse.errorCode, null, JsonParser().parse(get))
            }
            // A null data field on success throws NullPointerException, which the catch below also
            // turns into an error response.
            rawResponse.data!!
        } catch (exception: Exception) {
            // The error response carries the cursor used and the exception. After merging, the
            // exception makes toItems end the list with an ErrorItem.
            BuzzInteractUsersDataResp(
                nextCursor = maxCursor,
                exception = exception
            )
        }

        // Merging before converting means every call returns all rows loaded so far, not only the
        // new page.
        cachedResponse = InteractDataMerger.mergeResponses(cachedResponse, response)
        return InteractDataMerger.toItems(cachedResponse, loadMoreStart, type)
    }
}
