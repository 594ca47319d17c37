/*
 * Fetches one page of a user's profile visitors from the community visitors endpoint on a
 * background dispatcher. It returns a Deferred that resolves to the decoded profiles. Any failure,
 * including a forbidden or unsuccessful response, resolves to an empty array instead of an error.
 */
package com.ss.android.buzz.profile.header.visits

import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object RecentVisitsRepository {
    private val appService = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient = AbsNetworkClient.getDefault()

    fun fetchVisitors(userId: Long, cursor: Long): Deferred<Array<BuzzProfile>> {
        return GlobalScope.async(context = ThreadPools.coroutineDispatcher(), block = {
            val urlBuilder = UrlBuilder("${appService.baseUrl}/api/${appService.apiVersion}/community/visitors")
                .apply {
                    addParam("user_id", userId)
                    // Requests a page of 20 profiles starting from cursor.
                    addParam("count", 20)
                    addParam("cursor", cursor)
                }
            try {
                val response = networkClient.get(urlBuilder.build())
                val baseResp = GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<Array<BuzzProfile>>>(response, VisitorsResponseType().type)

                // The 403 permission status is checked before isSuccess, so it raises
                // ForbiddenException even when isSuccess is also false.
                when {
                    baseResp.permissionStatus == 403 -> {
                        throw ForbiddenException(baseResp.permissionStatus)
                    }
                    !baseResp.isSuccess -> {
                        throw ServerRespException(baseResp.errorCode, null, JsonParser.parseString(response))
                    }
                    else -> {
                        baseResp.data!!
                    }
                }
            } catch (exception: Exception) {
                emptyArray()
            }
        })
    }

    /**
     * Keeps the full generic type BaseResp<Array<BuzzProfile>> at runtime, so Gson can decode data
     * into BuzzProfile objects.
     */
    private class VisitorsResponseType : TypeToken<BaseResp<Array<BuzzProfile>>>()
}
