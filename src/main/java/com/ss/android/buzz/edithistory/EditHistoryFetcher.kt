/*
 * Loads one page of a post's edit history from the server on the network dispatcher and hands it
 * back as a Deferred. The request is a GET with item id, media id, a fixed page size and an
 * offset. Gson parses the reply into a BaseResp. A 403 permission status, a server error, a
 * missing data field or any network or parse failure is caught and returned as an EditHistoryPage
 * carrying that exception, so callers check isSuccess rather than catching.
 */
package com.ss.android.buzz.edithistory

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object EditHistoryFetcher {

    /**
     * The subclass captures the generic type BaseResp<EditHistoryPage> so that Gson can parse the
     * nested page type.
     */
    private class EditHistoryResponseType : TypeToken<BaseResp<EditHistoryPage>>()

    /**
     * The caller's contextJob is combined with the network dispatcher, so the caller's context
     * decides the job this request belongs to.
     */
    fun fetchHistory(groupId: Long, mediaId: Long, contextJob: CoroutineContext, cursor: Int = 0): Deferred<EditHistoryPage> =
        GlobalScope.async(contextJob + ThreadPools.networkDispatcher()) {
            /**
             * substring(1) drops the first character of HOST_SUFFIX before it is placed after
             * "i.".
             */
            val urlBuilder = Uri.parse("https://i.${FeedUrls.HOST_SUFFIX.substring(1)}/api/${FeedUrls.API_VERSION}/ugc/edit_history").buildUpon()
            urlBuilder.appendQueryParameter("item_id", groupId.toString())
            urlBuilder.appendQueryParameter("media_id", mediaId.toString())
            urlBuilder.appendQueryParameter("count", "10")
            /**
             * The cursor is sent as the offset, and count asks for at most 10 items per page.
             */
            urlBuilder.appendQueryParameter("offset", cursor.toString())
            val url = urlBuilder.toString()

            try {
                val response = NetworkClient.getDefault().get(url)

                val feedsResp: BaseResp<EditHistoryPage> = GsonProvider.getDefaultGson().fromJson(response, EditHistoryResponseType().type)
                // The 403 check runs before isSuccess, so a forbidden reply becomes
                // ForbiddenException rather than ServerRespException.
                if (feedsResp.permissionStatus == 403) {
                    throw ForbiddenException(feedsResp.permissionStatus)
                }

                if (feedsResp.isSuccess) {
                    // A successful reply with null data throws here, and the catch below turns
                    // that into an error page.
                    feedsResp.data!!
                } else {
                    throw ServerRespException(
                        feedsResp.errorCode,
                        response = JsonParser().parse(response)
                    )
                }
            } catch (e: Exception) {
                EditHistoryPage(error = e)
            }
        }
}
