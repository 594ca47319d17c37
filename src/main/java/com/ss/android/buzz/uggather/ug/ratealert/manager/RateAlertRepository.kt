/*
 * Makes the two rate-alert server calls. Each call runs with async on the IO context and is
 * awaited, so callers suspend until the network returns. shouldShowAlert posts usage counters from
 * AppData to check_alert and reduces the reply to a boolean. fetchAlertDetail posts an empty JSON
 * object to alert_detail and parses a BaseResp of AlertDetail with Gson. Both catch every
 * exception and return false or null instead.
 */
package com.ss.android.buzz.uggather.ug.ratealert.manager

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.service.loadFirst
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.uggather.ug.ratealert.view.AlertDetail
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

object RateAlertRepository {
    /**
     * The api config is read once, when the object is first used; both URLs are built from its
     * baseUrl and apiVersion.
     */
    private val settings =
        AppConfig::class.java.loadFirst().apiConfig

    suspend fun shouldShowAlert(): Boolean =
        CoroutineScope(ThreadPools.ioContext()).async {
            val builder = UrlBuilder(
                "${settings.baseUrl}/api/${settings.apiVersion}/service/check_alert",
            )
            val registerDays = AppData.inst().registerDays
            val appActiveCount = AppData.inst().appActiveCount
            val currentVersionActiveCount = AppData.inst().currentVersionActiveCount
            val body = JSONObject().apply {
                put("app_register_time", registerDays)
                put("app_active_count", appActiveCount)
                put("app_current_version_active_count", currentVersionActiveCount)
            }
            try {
                val resp = NetClient::class.java.loadFirst()
                    .post(builder.toString(), body.toString())
                // Only a top-level message of exactly "success" counts as yes. Any other message
                // gives false. A missing field becomes an empty string and also gives false. A
                // reply that is not JSON throws and is caught as false.
                JSONObject(resp).optString("message") == "success"
            } catch (e: Exception) {
                false
            }
        }.await()

    suspend fun fetchAlertDetail(): AlertDetail? =
        CoroutineScope(ThreadPools.ioContext()).async {
            val builder = UrlBuilder(
                "${settings.baseUrl}/api/${settings.apiVersion}/service/alert_detail",
            )
            try {
                val resp = NetClient::class.java.loadFirst()
                    .post(builder.toString(), JSONObject().toString())
                // The anonymous TypeToken subclass keeps the generic AlertDetail argument, so Gson
                // can build the typed data field.
                val baseRespDetail: BaseResp<AlertDetail> =
                    GsonProvider.getDefaultGson()
                        .fromJson(resp, object : TypeToken<BaseResp<AlertDetail>>() {}.type)
                // a permission status of 403 marks a forbidden request
                if (baseRespDetail.permissionStatus == 403) {
                    throw ForbiddenException(baseRespDetail.permissionStatus)
                }
                if (baseRespDetail.isSuccess) {
                    // If the reply reports success but carries null data, the !! throws, and the
                    // catch below turns that into null.
                    return@async baseRespDetail.data!!
                } else {
                    // This exception, like the forbidden one above, is caught a few lines below,
                    // so callers only see null.
                    throw ServerRespException(
                        baseRespDetail.errorCode,
                        response = JsonParser().parse(resp),
                    )
                }
            } catch (e: Exception) {
                return@async null
            }
        }.await()
}
