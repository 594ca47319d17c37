/*
 * Wraps three chat-room endpoints: live info, the message stream and posting a talk. Each call
 * builds a URL from the configured base URL and API version, sends it through the shared network
 * client and parses a BaseResp envelope with Gson. A 403 permission status or an unsuccessful
 * envelope is turned into an exception, and the data is unwrapped on success. Every exception,
 * including network and parse failures, is caught in the same method. It is sent as a fail event
 * when the network is up, reported through AppErrorReporter, and returned inside the result rather
 * than thrown. Callers therefore check the result's exception instead of catching.
 */
package com.ss.android.dynamic.chatroom

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppErrorReporter
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.model.ChatLoadResult
import com.ss.android.dynamic.chatroom.model.ChatRoomResponse
import com.ss.android.football.event.ChatInfoEvent
import com.ss.android.football.event.ChatLoadEvent
import com.ss.android.football.event.ChatSendEvent
import com.ss.android.football.model.setting.ChatSettings
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONArray
import org.json.JSONObject

object ChatRoomApi {

    const val TAG = "ChatRoomApi"

    /**
     * The service lookup happens once, on first access to ChatRoomApi. Each request then reads
     * baseUrl and apiVersion from this same ApiConfig instance.
     */
    val apiConfig: ApiConfig = ServiceFactory.getService(com.ss.android.utils.AppConfig::class.java).apiConfig

    val networkClient: NetworkClient = NetworkClient.getDefault()

    /**
     * 获取直播间信息
     */
    suspend fun fetchLiveInfo(liveId: String?, entrance: String?): ChatRoomResponse {
        // A null or empty id returns at once, with no request, event or report. The message embeds
        // the entrance: "home" gives no_live_id_home, and a null entrance gives no_live_id_null.
        if (liveId.isNullOrEmpty()) {
            return ChatRoomResponse(
                null,
                java.lang.Exception("no_live_id_" + entrance),
                0
            )
        }
        // Rebuilt on every call, so baseUrl B and version V give B/api/V/live/info.
        val baseUrl = "${apiConfig.baseUrl}/api/${apiConfig.apiVersion}/live/info"
        val urlBuilder = UrlBuilder(baseUrl).apply {
            addParam("live_id", liveId)
            addParam("entrance", entrance)
        }
        // Assigned only on the success path. Every other path leaves through the catch, which lets
        // the compiler accept this val as definitely assigned.
        val resp: ChatRoomResponse

        try {
            // The timing covers both the request and the parse, and is stored on the result as
            // duration in milliseconds.
            val liveInfoStartTime = System.currentTimeMillis()
            val jsonString = networkClient.get(urlBuilder.toString())
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
            // fill BaseResp's data with a ChatRoomResponse.
            val typeToken = object : TypeToken<BaseResp<ChatRoomResponse>>() {}.type
            val readValue: BaseResp<ChatRoomResponse> =
                GsonProvider.getDefaultGson().fromJson(jsonString, typeToken)

            // This is checked before isSuccess, so a 403 becomes a ForbiddenException even if the
            // envelope also reports success.
            if (readValue.permissionStatus == 403) {
                throw ForbiddenException(readValue.permissionStatus)
            }
            if (readValue.isSuccess) {
                // A successful envelope without data makes !! throw, and the catch below turns
                // that into an error result like any other failure.
                resp = readValue.data!!
                resp.duration = System.currentTimeMillis() - liveInfoStartTime
            } else {
                // The raw body is reparsed into a JSON tree so the exception carries the full
                // server response alongside the error code.
                val error = JsonParser().parse(jsonString)
                throw ServerRespException(readValue.errorCode, null, error)
            }
        } catch (ex: Exception) {
            // A fail event, with its error type derived from the exception, is sent only while a
            // network is available. Offline failures reach AppErrorReporter alone.
            if (NetworkUtils.isNetworkAvailable(BaseApplication.instance)) {
                send(
                    ChatInfoEvent(
                        "fail", 0,
                        liveId, entrance + "_chat",
                        DimensionUtils.getErrorType(ex),
                        ex.message
                    )
                )
            }
            AppErrorReporter.report()
            return ChatRoomResponse(null, ex, 0)
        }

        return resp
    }

    /**
     * 获取消息流
     */
    suspend fun fetchLiveStream(
        liveId: String,
        streamType: Int,
        cursor: String,
        fetchType: Int,
        count: Int,
        commentLanguage: String = "en"
    ): ChatLoadResult {
        // liveId is non-nullable here, so only an empty string is caught. No request, event or
        // report is made, and the result carries a no_live_id exception.
        if (liveId.isNullOrEmpty()) {
            return ChatLoadResult(null, null, null, null, null, null, null, false, 0, java.lang.Exception("no_live_id"))
        }
        val baseUrl = "${apiConfig.baseUrl}/api/${apiConfig.apiVersion}/live/stream"
        val urlBuilder = UrlBuilder(baseUrl).apply {
            addParam("live_id", liveId)
            addParam("stream_type", streamType)
            addParam("cursor", cursor)
            addParam("fetch_type", fetchType)
            addParam("count", count)
            addParam("comment_language", commentLanguage)
            // The GIF setting is inverted for the server: enabled sends unable_gif=0 and disabled
            // sends 1. It is read on every call.
            addParam(
                "unable_gif",
                if (ServiceFactory.getService(ChatSettings::class.java).isGifEnabled()) 0 else 1
            )
        }
        val resp: ChatLoadResult

        // Timing, parsing and failure handling match fetchLiveInfo; only the result type and the
        // event class differ.
        try {
            val liveInfoStartTime = System.currentTimeMillis()
            val jsonString = networkClient.get(urlBuilder.toString())
            val typeToken = object : TypeToken<BaseResp<ChatLoadResult>>() {}.type
            val readValue: BaseResp<ChatLoadResult> = GsonProvider.getDefaultGson().fromJson(jsonString, typeToken)
            if (readValue.permissionStatus == 403) {
                throw ForbiddenException(readValue.permissionStatus)
            }
            if (readValue.isSuccess) {
                resp = readValue.data!!
                resp.duration = System.currentTimeMillis() - liveInfoStartTime
            } else {
                val error = JsonParser().parse(jsonString)
                throw ServerRespException(readValue.errorCode, null, error)
            }
        } catch (ex: Exception) {
            if (NetworkUtils.isNetworkAvailable(BaseApplication.instance)) {
                // The event source here is the fixed string "chat", not derived from an entrance.
                send(
                    ChatLoadEvent(
                        "fail", 0,
                        liveId, "chat",
                        DimensionUtils.getErrorType(ex),
                        ex.message
                    )
                )
            }
            AppErrorReporter.report()
            return ChatLoadResult(null, null, null, null, null, null, null, false, 0, ex)
        }
        return resp
    }

    /**
     * 发布聊天消息
     *
     * @param text 内容文本
     * @param talkType 发言类型
     * @param liveId 直播间ID
     * @param contentType 内容类型
     * @param gifKeys 聊天表情的key列表
     */
    suspend fun sendTalk(
        text: String, talkType: Int,
        liveId: String,
        contentType: Int?,
        gifKeys: List<String?>?,
        entrance: String
    ): ChatLoadResult {
        // The URL carries no query parameters; the whole request travels in the JSON body below.
        val baseUrl = "${apiConfig.baseUrl}/api/${apiConfig.apiVersion}/live/talk"
        val urlBuilder = UrlBuilder(baseUrl)
        val resp: ChatLoadResult
        val reqData = JSONObject().apply {
            put("live_id", liveId)
            put("talk_type", talkType)
            put("text", text)
            // A posted talk always sends stream_type 0.
            put("stream_type", 0)
            // A null contentType leaves content_class out of the body rather than sending it as
            // null.
            contentType?.run {
                put("content_class", this)
            }
            // A null list leaves gif_keys out, an empty list sends an empty array, and null
            // entries are skipped, so ["a", null, "b"] sends ["a","b"].
            gifKeys?.run {
                val array = JSONArray()
                gifKeys.forEach { gifKey ->
                    gifKey?.run {
                        array.put(this)
                    }
                }
                put("gif_keys", array)
            }
        }
        try {
            val startTime = System.currentTimeMillis()
            val jsonString = networkClient.post(urlBuilder.toString(), reqData.toString(), null)
            val typeToken = object : TypeToken<BaseResp<ChatLoadResult>>() {}.type
            val readValue: BaseResp<ChatLoadResult> = GsonProvider.getDefaultGson().fromJson(jsonString, typeToken)
            if (readValue.permissionStatus == 403) {
                throw ForbiddenException(readValue.permissionStatus)
            }
            if (readValue.isSuccess) {
                resp = readValue.data!!
                // Unlike the fetch methods, which store the duration on the result, this one
                // reports elapsed time through a success event. That event is sent on every
                // success, whatever the network state.
                send(
                    ChatSendEvent(
                        "success", System.currentTimeMillis() - startTime,
                        liveId, entrance + "_chat",
                        null, null
                    )
                )
            } else {
                val error = JsonParser().parse(jsonString)
                throw ServerRespException(readValue.errorCode, null, error)
            }
        } catch (ex: Exception) {
            if (NetworkUtils.isNetworkAvailable(BaseApplication.instance)) {
                send(
                    ChatSendEvent(
                        "fail", 0,
                        liveId, entrance + "_chat",
                        DimensionUtils.getErrorType(ex),
                        ex.message
                    )
                )
            }
            AppErrorReporter.report()
            // The failure result has the same shape as fetchLiveStream's, so callers of both can
            // check it the same way.
            return ChatLoadResult(null, null, null, null, null, null, null, false, 0, ex)
        }
        return resp
    }

}
