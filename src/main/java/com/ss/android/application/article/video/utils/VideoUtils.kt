/*
 * Fetches the download URL list for a video id from the get_url_list API and sends a VideoGetUrl
 * event for every attempt. fetchVideoUrls builds a signed URL on the IO dispatcher and parses the
 * body as BaseResp<VideoUrlResponse>. Whatever the outcome, its finally block calls
 * reportUrlFetch.
 */
package com.ss.android.application.article.video.utils

import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.video.RequestHandler
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.getSafely
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext

object VideoUtils {
    private val logger = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()

    suspend fun fetchVideoUrls(videoId: String): List<BuzzVideo.UrlInfo>? {
        return withContext(ThreadPools.ioDispatcher()) {
            var eventPoint = ""
            // Set only after parsing succeeds, so a failed fetch is reported with null and an
            // empty URL log.
            var response: ArrayList<BuzzVideo.UrlInfo>? = null
            try {
                // request the download url list of the video
                val urlBuilder = UrlBuilder(logger.host + "/api/" + logger.apiVersion + "/video/get_url_list")
                urlBuilder.addParam("video_id", videoId)
                eventPoint = "finish urlBuilder"
                // Server-adjusted time in whole seconds; for example, 10_000 ms plus a 2_500 ms
                // diff gives 12_500 / 1000 = 12. The same string is used for the timestamp
                // parameter and for the signature input.
                val serverTime = (System.currentTimeMillis() + AppData.inst().serverTimeDiff) / 1000
                urlBuilder.addParam("timestamp", "$serverTime")
                urlBuilder.addParam("video_format", "mp4")
                urlBuilder.addParam("sign", ServiceFactory.getService(RequestHandler::class.java).post("$serverTime", videoId, "mp4"))
                eventPoint = "finish urlBuilder param"
                val resp = networkClient.get(urlBuilder.toString())
                eventPoint = "finish get response"
                val videoRes: BaseResp<VideoUrlResponse> = GsonProvider.getDefaultGson().fromJson(resp, object : TypeToken<BaseResp<VideoUrlResponse>>() {}.type)
                // The 403 check runs before isSuccess, so a forbidden response surfaces as
                // ForbiddenException rather than ServerRespException; both are caught below.
                if (videoRes.permissionStatus == 403) {
                    throw ForbiddenException(videoRes.permissionStatus)
                }
                if (!videoRes.isSuccess) throw ServerRespException(videoRes.errorCode, response = JsonParser().parse(resp))
                // A missing data field throws here and, like any other exception, produces an
                // empty list.
                val data = videoRes.data!!
                eventPoint = "finish convert json"
                response = data.videoUrls
                response
            } catch (e: Exception) {
                // A failure returns an empty list, while a successful response without url_list
                // returns null.
                return@withContext ArrayList<BuzzVideo.UrlInfo>()
            } finally {
                reportUrlFetch(videoId, response, eventPoint)
            }
        }
    }

    private fun reportUrlFetch(videoId: String, response: ArrayList<BuzzVideo.UrlInfo>?, eventPoint: String) {
        val urlLog = StringBuilder()
        // Appends the first URL of each UrlInfo followed by ';', so two entries a and b give
        // "a;b;".
        response?.let {
            for (info in response) {
                urlLog.append(info.urls?.getSafely(0))
                urlLog.append(";")
            }
        }
        // A video id that does not parse as a Long is reported as 0.
        EventDispatcher.sendEvent(BuzzEvents.VideoGetUrl(videoId.toLongOrNull() ?: 0L, newUrl = urlLog.toString()))
    }
}
