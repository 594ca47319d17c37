/*
 * Fetches one page of football match schedules over HTTP and always returns a ScheduleResult,
 * never throwing. fetchSchedules builds the request URL from the optional league, cursor and
 * count, sends a GET through the default NetworkClient, and reports a MatchScheduleRequestEvent
 * with the elapsed time. The body is parsed as BaseResp via ResponseTypeToken; a 403 permission
 * status or an unsuccessful response is thrown as an exception, and the catch block turns any
 * exception into a ScheduleResult that carries it.
 */
package com.ss.android.football.matchschedule

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.event.MatchScheduleRequestEvent
import com.ss.android.football.matchschedule.model.ScheduleResult
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class MatchScheduleRepository {

    private val config: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    private val networkClient: NetworkClient = NetworkClient.getDefault()

    fun fetchSchedules(
        leagueId: Long?,
        cursor: String? = null,
        count: Int? = null,
        isHot: Boolean = false
    ): ScheduleResult {
        val url = UrlBuilder("${config.getBaseUrl()}/api/${config.getApiVersion()}/football/match/schedules").apply {
            // A null or 0 league id leaves league_id out of the query; is_hot is always sent, as
            // "true" or "false".
            leagueId?.let { if (it != 0L) addParam("league_id", it) }
            cursor?.let { addParam("cursor", cursor) }
            count?.let { addParam("max_count", count) }
            addParam("is_hot", isHot.toString())
        }

        val startTime = System.currentTimeMillis()
        // Tags the request event with "Hot" for hot requests, otherwise with the league id, e.g.
        // "12", or "null" when no id is given.
        val monitorStr = if (isHot) "Hot" else leagueId.toString()
        return try {
            val rawResult: String = networkClient.get(url.toString())
            // The success event is sent as soon as the GET returns, before parsing, so a parse
            // failure or error response also sends a fail event from the catch block.
            FootballEventSender.send(
                MatchScheduleRequestEvent(
                    "success",
                    monitorStr,
                    System.currentTimeMillis() - startTime
                )
            )
            val data: BaseResp<ScheduleResult> =
                GsonProvider.getDefaultGson().fromJson<BaseResp<ScheduleResult>>(rawResult, ResponseTypeToken().type)

            if (data.permissionStatus == 403) {
                throw ForbiddenException(data.permissionStatus)
            }

            if (data.isSuccess) {
                // A successful response with null data throws here and ends up in the catch block,
                // so it is returned as an error result.
                return data.data!!
            } else {
                throw ServerRespException(
                    data.errorCode,
                    errorMsg = JsonParser().parse(rawResult)
                )
            }
        } catch (e: Exception) {
            FootballEventSender.send(
                MatchScheduleRequestEvent(
                    "fail",
                    monitorStr,
                    System.currentTimeMillis() - startTime,
                    DimensionUtils.getErrorCode(e),
                    e.message
                )
            )
            // The ScheduleResult has no schedule data and carries the exception.
            ScheduleResult(null, null, null, e)
        }

    }
}
