/*
 * Loads match room data and live stream pages as suspend functions that share one flow. Each
 * builds a URL from the configured host and API version, does a GET and parses the JSON into
 * BaseResp with Gson. A response flagged 403 or unsuccessful triggers a throw. Any Exception from
 * the request or parsing, including those thrown on purpose, is caught in the same method. There
 * it is logged as a "fail" event when a network is available, reported, and replaced by an empty
 * result. Callers therefore tell failure from success by the returned object, and each successful
 * result carries its measured request time.
 */
package com.ss.android.football.matchdetail.liveroom

import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.app.AppSettings
import com.ss.android.dynamic.chatroom.model.ChatLoadResult
import com.ss.android.football.event.ChatLoadEvent
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.event.MatchRoomLoadEvent
import com.ss.android.football.model.MatchInfo
import com.ss.android.utils.AppConfig
import com.ss.android.application.app.core.AppErrorReporter
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

object MatchRoomRepository {
    /**
     * Both are read once when the object is first used and are shared by every call.
     */
    private val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    private val networkClient = NetworkClient.getDefault()
    
    suspend fun fetchMatchRoom(
        matchId: String?
    ): MatchInfo {
        // The path is host, then "/api/", then the API version, then the endpoint; no separator is
        // added between the host and "/api/".
        val urlBuilder = UrlBuilder(apiConfig.getHost() + "/api/" + apiConfig.getApiVersion() + "/football/match/room")
        urlBuilder.addParam("match_id", matchId)
        
        try {
            // Timing starts just before the GET, so the duration covers the network call and
            // parsing but not URL building.
            val reportStart = System.currentTimeMillis()
            val responseJson = networkClient.get(urlBuilder.toString())
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<MatchInfo>>(
                responseJson, 
                object : TypeToken<BaseResp<MatchInfo>>() {}.type
            )
            
            // The 403 check runs before isSuccess, so a forbidden response surfaces as
            // ForbiddenException rather than ServerRespException, which changes the error type
            // logged in the catch.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            
            if (!resp.isSuccess) {
                // The raw body is parsed again into a JSON tree so the exception carries the full
                // response.
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(responseJson))
            }
            
            // A successful response with null data throws here and is handled by the catch like
            // any other failure.
            val result = resp.data!!
            val reportDuration = System.currentTimeMillis() - reportStart
            // For example, a start at 1000 ms and a finish at 1350 ms store 350.
            result.fetchDuration = reportDuration
            return result
        } catch (e: Exception) {
            val network = ServiceFactory.getService(AppSettings::class.java).getContext()
            // Failures are only reported while a network is available, so offline errors send no
            // event; the failure is still reported in both cases.
            if (NetworkUtils.isNetworkAvailable(network)) {
                FootballEventSender.send(
                    MatchRoomLoadEvent(
                        "fail",
                        matchId = matchId,
                        errorType = DimensionUtils.getErrorType(e),
                        errorMessage = e.message
                    )
                )
            }
            
            AppErrorReporter.report()
            
            // Every failure yields a freshly constructed MatchInfo instead of an exception.
            return MatchInfo()
        }
    }
    
    /**
     * Requests one cursor-based page of a live stream through the same request, validation and
     * failure flow as fetchMatchRoom, writing the elapsed time to duration.
     */
    suspend fun fetchLiveStream(
        matchId: String?,
        liveId: String?,
        streamType: Int,
        cursor: String?,
        fetchType: Int,
        count: Int
    ): ChatLoadResult {
        val urlBuilder = UrlBuilder(apiConfig.getHost() + "/api/" + apiConfig.getApiVersion() + "/live/stream")
        urlBuilder.addParam("live_id", liveId)
        urlBuilder.addParam("match_id", matchId)
        urlBuilder.addParam("stream_type", streamType)
        urlBuilder.addParam("cursor", cursor)
        urlBuilder.addParam("fetch_type", fetchType)
        urlBuilder.addParam("count", count)
        
        try {
            val reportStart = System.currentTimeMillis()
            val responseJson = networkClient.get(urlBuilder.toString())
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<ChatLoadResult>>(
                responseJson, 
                object : TypeToken<BaseResp<ChatLoadResult>>() {}.type
            )
            
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(responseJson))
            }
            
            val result = resp.data!!
            val reportDuration = System.currentTimeMillis() - reportStart
            result.duration = reportDuration
            return result
        } catch (e: Exception) {
            val network = ServiceFactory.getService(AppSettings::class.java).getContext()
            if (NetworkUtils.isNetworkAvailable(network)) {
                // The failure event is tagged with source "live" and keyed by liveId rather than
                // matchId.
                FootballEventSender.send(
                    ChatLoadEvent(
                        "fail",
                        0,
                        liveId = liveId,
                        source = "live",
                        errorType = DimensionUtils.getErrorType(e),
                        errorMsg = e.message
                    )
                )
            }
            
            AppErrorReporter.report()
            
            // The caught exception is kept as the last argument, so callers can see why loading
            // failed.
            return ChatLoadResult(null, null, null, null, null, null, null, false, 0, e)
        }
    }
}
