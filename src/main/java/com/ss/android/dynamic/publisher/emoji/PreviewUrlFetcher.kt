/*
 * Fetches link preview data for a URL from the server's ugc/preview_url endpoint. The request URL
 * is built from the app's base URL and API version, and the GET runs on the network context. The
 * JSON reply is then parsed with Gson into BaseResp<MentionLinkInfo>. Every failure except
 * coroutine cancellation is returned as a MentionLinkInfo holding the exception, so callers check
 * that field instead of catching.
 */
package com.ss.android.dynamic.publisher.emoji

import android.net.Uri
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.comment.model.MentionLinkInfo
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class PreviewUrlFetcher {


    suspend fun fetchPreviewUrl(targetUrl: String): MentionLinkInfo {
        val appConfig = ServiceFactory.getService(AppConfig::class.java).getRequestContext()
        val networkClient = NetworkClient.getDefault()
        try {
            val builder = Uri.parse("${appConfig.getBaseUrl()}/api/${appConfig.getApiVersion()}/ugc/preview_url").buildUpon()
            // appendQueryParameter encodes targetUrl, so characters such as & or ? in it do not
            // break the query string.
            builder.appendQueryParameter("target_url", targetUrl)
            val reqUrl = builder.toString()
            // The caller suspends here while the request runs on the network context.
            val getRespString: String = withContext(ThreadPools.getNetworkContext()) {
                networkClient.get(reqUrl)
            }
            val resp: BaseResp<MentionLinkInfo> = GsonProvider.getDefaultGson().fromJson(getRespString, object : TypeToken<BaseResp<MentionLinkInfo>>() {}.type)
            // A 403 permission status is checked first, so it is reported as ForbiddenException
            // even when the response is not a success.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            } else if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(getRespString))
            }
            // If data is null, the exception from !! is caught below and returned as a
            // MentionLinkInfo.
            return resp.data!!
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return MentionLinkInfo(exception = e)
        }
    }
}
