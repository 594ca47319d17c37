/*
 * Resolves a video's playable URL by asking the video play-info endpoint with the video's id and
 * signature. The request goes through the NetClient service on the IO pool, and the JSON reply is
 * read for one URL. A blank id or signature, or a reply without the expected nodes, yields null.
 * Request errors are not caught here, and they reach the caller.
 */
package com.ss.android.ad.template.video

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.model.ad.AdVideoInfo
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object VideoUrlFetcher {
    // The video cloud's server; the quavinia.api.base setting points it at the app's API server.
    private val BASE_URL = System.getProperty("quavinia.api.base", "https://vas.video-api.example")

    /**
     * Reads data.video_list.video_1.main_url. A missing object at any level gives null, and
     * malformed JSON or a missing main_url throws JSONException, which is caught and also gives
     * null.
     */
    private fun parseVideoUrl(json: String): String? {
        try {
            val jsonObject = JSONObject(json)
            val data = jsonObject.optJSONObject("data") ?: return null
            val videoList = data.optJSONObject("video_list") ?: return null

            val videoNode = videoList.optJSONObject("video_1")
            return videoNode?.getString("main_url")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun fetchVideoUrl(adVideoInfo: AdVideoInfo): String? {
        return withContext(ThreadPools.io()) {
            // Both the id and the signature must be non-blank before any request is made.
            val videoId = adVideoInfo.id.takeUnless { it.isNullOrBlank() }
                ?: return@withContext null
            val authorization = adVideoInfo.signature.takeUnless { it.isNullOrBlank() }
                ?: return@withContext null

            val url =
                "$BASE_URL/video/openapi/v1/?action=GetVideoPlayInfo&nobase64=true&video_id=$videoId"
            // The signature is sent as-is as the Authorization header value.
            val header: MutableMap<String, String> = mutableMapOf<String, String>().also { it["Authorization"] = authorization }
            val netClient: NetClient = ServiceFactory.getService(NetClient::class.java)
            // The raw response string is handed to parseVideoUrl, and its result becomes the
            // return value.
            netClient.request(url, header).let { parseVideoUrl(it) }
        }
    }
}
