/*
 * Fetches the notification list over HTTP and maps the JSON into a NotificationListResponse;
 * getTabList returns an empty default without any request. Each getNotification call reads
 * baseUrl, which picks a host and, for a custom host, first copies cookies onto it. The URL then
 * gets cursor and list id parameters, and the body is parsed with Gson through ResponseTypeToken.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.loader

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.network.NetworkClient
import com.ss.android.notification.entity.NotificationListResponse
import com.ss.android.notification.entity.NotificationTabListResp
import com.ss.android.network.utils.CookieUtils
import com.ss.android.notification.data.NotificationRepository as INotificationRepository
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

object NotificationRepository : INotificationRepository {
    private val logger: ApiConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient: NetworkClient = NetworkClient.getInstance()

    override fun getTabList(): NotificationTabListResp {
        return NotificationTabListResp()
    }

    private val baseUrl: String
        get() {
            val topicSettings = ServiceFactory.getService(LegacyTopicSettings::class.java)
            var baseUrl = topicSettings.getBaseUrl()

            // The settings URL is used only when the custom-URL flag is on and the URL is
            // non-empty; otherwise logger.baseUrl is used even if settings supplied one.
            if (GlobalState.useCustomBaseUrl && !TextUtils.isEmpty(baseUrl)) {
                syncCookies(baseUrl)
            } else {
                baseUrl = logger.baseUrl
            }

            return baseUrl
        }

    private fun syncCookies(baseUrl: String) {
        val host = Uri.parse(baseUrl).host
        try {
            val cookie = CookieUtils.getCookieManager()?.getCookie(UrlConstants.COOKIE_URL) ?: ""
            if (!TextUtils.isEmpty(cookie)) {
                // For example "a=1;b=2;" splits into "a=1" and "b=2"; only trailing empty pieces
                // are dropped.
                val cookies = cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (cookieItem in cookies) {
                    // Each piece is set on the custom host so requests there carry the same
                    // cookies as UrlConstants.COOKIE_URL.
                    CookieUtils.getCookieManager()?.setCookie(host, cookieItem)
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun getNotification(cursor: Long?, minCursor: Int?): NotificationListResponse {
        val urlBuilder = UrlBuilder("$baseUrl/api/${logger.apiVersion}/notification/list")
        // A positive cursor pages with max_cursor, and zero or negative goes out as min_cursor
        // (cursor 0 sends min_cursor=0). A null cursor adds neither.
        if (cursor != null) {
            if (cursor > 0) {
                urlBuilder.addParam("max_cursor", cursor)
            } else {
                urlBuilder.addParam("min_cursor", cursor)
            }
        }
        // The second argument is the list's id (list_id), which the server lists by.
        if (minCursor != null) {
            urlBuilder.addParam("list_id", minCursor)
        }

        try {
            val json = networkClient.get(urlBuilder.build())
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<NotificationListResponse>>(json, ResponseTypeToken().type)
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }

            if (!response.isSuccess) {
                throw ServerRespException(errorCode = response.errorCode, response = JsonParser().parse(json))
            }

            return response.data!!
        } catch (exception: Exception) {
            return NotificationListResponse(hasMore = false)
        }
    }

    /**
     * A subclass, so Gson receives the full generic type BaseResp<NotificationListResponse>
     * despite erasure.
     */
    class ResponseTypeToken : TypeToken<BaseResp<NotificationListResponse>>()
}
