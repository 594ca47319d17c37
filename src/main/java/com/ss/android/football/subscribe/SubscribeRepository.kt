/*
 * Carries out subscribe and unsubscribe requests for a football match and turns each outcome into
 * an ActionResult, analytics events and a toast. Both calls post a JSON body holding the match id
 * to an endpoint built from the shared API config, decode the reply as BaseResp<ActionResult>, and
 * treat a 403 permission status, a failed response or missing data as an error. Every error is
 * caught, reported through reportSubscribeFailure and returned as ActionResult(false), so callers
 * do not receive an exception. The network call returns its reply directly and so blocks the
 * calling thread, which is why SubscribeViewModel invokes these methods inside a coroutine.
 */
package com.ss.android.football.subscribe

import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.dynamic.chatroom.model.ActionResult
import com.ss.android.football.event.EventBus
import com.ss.android.football.event.SubscribeResultEvent
import com.ss.android.football.event.SubscribeSuccessEvent
import com.ss.android.football.event.UnsubscribeResultEvent
import com.ss.android.football.event.UnsubscribeSuccessEvent
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.subscribe.livedata.SubscribeEngine
import com.ss.android.network.AbsNetworkClient
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.AppConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import org.json.JSONObject

class SubscribeRepository : SubscribeEngine<MatchInfo> {
    /**
     * Read once at construction and reused to build both endpoint URLs.
     */
    private val appConfig = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val networkClient = AbsNetworkClient.getDefault()


    override fun withSubscribed(data: MatchInfo, subscribed: Boolean): MatchInfo {
        // Returns a copy with only the subscribed flag changed; the caller's MatchInfo keeps its
        // old flag.
        return data.copy(isSubscribed = subscribed)
    }

    override fun subscribe(data: MatchInfo, extra: Bundle): ActionResult {
        val url = UrlBuilder(appConfig.baseUrl + "/api/" + appConfig.apiVersion + "/football/match/subscribe")
            .build()
        val body = JSONObject()
        // A missing match id is sent as 0 rather than omitted.
        body.put("id", data.matchId ?: 0L)
        // Wall-clock start used to compute the duration reported in the result event.
        val startTime = System.currentTimeMillis()
        return try {
            val rawResult = networkClient.post(url, body.toString(), null)
            val type = object : TypeToken<BaseResp<ActionResult>>() {
            }.type
            val result = GsonProvider.getDefaultGson().fromJson<BaseResp<ActionResult>>(
                rawResult,
                type
            )
            // Checked before isSuccess, so a 403 is reported as ForbiddenException even when the
            // reply would also count as a failure.
            if (result.permissionStatus == 403) {
                throw ForbiddenException(result.permissionStatus)
            }
            if (!result.isSuccess) {
                // Carries the server error code and the raw reply parsed as JSON.
                throw ServerRespException(
                    result.errorCode,
                    null,
                    JsonParser().parse(rawResult)
                )
            }
            // A success reply without data throws here and falls into the same failure path as a
            // network error.
            val data2 = result.data!!
            // Reporting runs only after the reply is fully checked; it sits inside the try, so an
            // exception thrown while reporting also turns the result into a failure.
            reportSubscribeSuccess(data, extra, startTime)
            data2
        } catch (ex: Exception) {
            reportSubscribeFailure(
                isUnsubscribe = false, extra = extra,
                startTime = startTime, ex = ex
            )
            // Any exception, including a parse error, ends here; the caller only sees success set
            // to false.
            ActionResult(false)
        }
    }

    /**
     * Mirrors subscribe against the unsubscribe endpoint, with the same 403, error and
     * missing-data checks; only the success report and the failure event type differ.
     */
    override fun unsubscribe(data: MatchInfo, extra: Bundle): ActionResult {
        val url = UrlBuilder(appConfig.baseUrl + "/api/" + appConfig.apiVersion + "/football/match/unsubscribe")
            .build()
        val body = JSONObject()
        body.put("id", data.matchId ?: 0L)
        val startTime = System.currentTimeMillis()
        return try {
            val rawResult: String = networkClient.post(url, body.toString(), null)
            val type = object : TypeToken<BaseResp<ActionResult>>() {}.type
            val result = GsonProvider.getDefaultGson().fromJson<BaseResp<ActionResult>>(
                rawResult,
                type
            )
            if (result.permissionStatus == 403) {
                throw ForbiddenException(result.permissionStatus)
            }
            if (!result.isSuccess) {
                throw ServerRespException(
                    result.errorCode,
                    null,
                    JsonParser().parse(rawResult)
                )
            }
            val data2 = result.data!!
            reportUnsubscribeSuccess(data, extra, startTime)
            data2
        } catch (ex: Exception) {
            reportSubscribeFailure(
                isUnsubscribe = true,
                extra = extra,
                startTime = startTime,
                ex = ex
            )
            ActionResult(false)
        }
    }

    private fun reportSubscribeSuccess(data: MatchInfo, extra: Bundle, startTime: Long) {

        val position = extra.getString("position")
        // Difference between the match's beforeStartTime and the device uptime from
        // elapsedRealtime, as a string; for example 9000 and 4000 give "5000", and a null
        // beforeStartTime gives a negative value.
        val time = ((data.beforeStartTime ?: 0L) - SystemClock.elapsedRealtime()).toString()

        val event = SubscribeSuccessEvent(
            matchId = data.matchId, liveId = data.liveId,
            timeToKickoff = time, position = position
        )

        // tabName keeps the event's default unless the caller put tab_name in the extras.
        extra.getString("tab_name")?.let {
            event.tabName = it
        }

        EventBus.post(event)
        ToastUtils.show(ArticleBaseBuildConfig.sApplication.resources.getString(R.string.ag2), Toast.LENGTH_SHORT)
        // The duration covers the request plus the reporting above, from startTime to now in
        // milliseconds.
        EventBus.post(
            SubscribeResultEvent(
                "success",
                position,
                System.currentTimeMillis() - startTime
            )
        )
    }

    private fun reportUnsubscribeSuccess(data: MatchInfo, extra: Bundle, startTime: Long) {

        val position = extra.getString("position")
        // Computed the same way as in reportSubscribeSuccess, so both success events use the same
        // kickoff measure.
        val time = ((data.beforeStartTime ?: 0L) - SystemClock.elapsedRealtime()).toString()

        val event = UnsubscribeSuccessEvent(
            matchId = data.matchId, liveId = data.liveId,
            timeToKickoff = time, position = position
        )
        extra.getString("tab_name")?.let {
            event.tabName = it
        }
        EventBus.post(event)
        EventBus.post(
            UnsubscribeResultEvent(
                "success",
                position,
                System.currentTimeMillis() - startTime
            )
        )
        // Unlike the subscribe path, the toast shows after both events are posted.
        ToastUtils.show(ArticleBaseBuildConfig.sApplication.resources.getString(R.string.aft), Toast.LENGTH_SHORT)
    }

    /**
     * The flag picks the subscribe or unsubscribe result event. Both carry
     * DimensionUtils.getErrorCode(ex) and the exception message, and the same failure toast shows
     * either way.
     */
    private fun reportSubscribeFailure(
        isUnsubscribe: Boolean,
        extra: Bundle,
        startTime: Long,
        ex: Exception
    ) {
        // Read from the same extras key the success reports use, and may be null.
        val position = extra.getString("position")
        if (!isUnsubscribe) {
            EventBus.post(
                SubscribeResultEvent(
                    "fail",
                    position,
                    System.currentTimeMillis() - startTime,
                    DimensionUtils.getErrorCode(ex),
                    ex.message
                )
            )
        } else {
            EventBus.post(
                UnsubscribeResultEvent(
                    "fail",
                    position,
                    System.currentTimeMillis() - startTime,
                    DimensionUtils.getErrorCode(ex),
                    ex.message
                )
            )
        }
        ToastUtils.show(ArticleBaseBuildConfig.sApplication.resources.getString(R.string.i1), Toast.LENGTH_SHORT)
    }
}
