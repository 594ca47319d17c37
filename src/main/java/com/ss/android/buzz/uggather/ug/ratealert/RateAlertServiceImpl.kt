/*
 * Implements RateAlertService. The alert check is delegated to RateAlertDialogManager. The service
 * also gathers device, app, account and locale values into one flat JSONObject of common request
 * parameters. Each call builds a fresh object from current global state, so uid, regions and
 * language reflect the moment of the call.
 */
package com.ss.android.buzz.uggather.ug.ratealert

import android.os.Build
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.loadFirst
import com.bytedance.i18n.session.FeatureGate
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.app.IAppContextProvider
import com.ss.android.buzz.uggather.ug.ratealert.manager.RateAlertDialogManager
import com.ss.android.network.utils.NetworkUtils
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

@ServiceBinding(RateAlertService::class)
class RateAlertServiceImpl : RateAlertService {
    override fun checkRateAlert() {
        RateAlertDialogManager.checkAlert()
    }

    override fun buildCommonParams(): JSONObject {
        // Each region value is lowercased with the default locale. A null region becomes an empty
        // string, so these region keys stay present even when the region is unknown.
        val systemCountry =
            FeatureGate.getSystemRegion()?.lowercase(Locale.getDefault()) ?: ""

        return JSONObject().apply {
            // The user id is sent as a string here and again below under session_uid.
            put("uid", SpipeData.instance().userId.toString())
            put("os_version", Build.VERSION.SDK_INT.toString())
            put(
                "ip",
                NetworkUtils.getIpAddress(BaseApplication.getContext()),
            )
            put("version_code", GlobalState.versionCode.toString())
            put(
                "did",
                AccountInfoService::class.java.loadFirst().deviceId,
            )
            put(
                "iid",
                AccountInfoService::class.java.loadFirst().installId,
            )
            put("channel", GlobalState.channel)
            put("aid", GlobalState.aid)
            put("app_name", GlobalState.appName)
            // app_language and sys_language come from two different UiLanguageManager calls, one
            // for the app and one for the system, so the two values need not match.
            put("app_language", UiLanguageManager.getCurrentLanguageTag())
            put(
                "app_region",
                FeatureGate.getAppRegion(IAppContextProvider::class.java.loadFirst().context)
                    ?.lowercase(Locale.getDefault()) ?: "",
            )
            put(
                "carrier_region",
                FeatureGate.getCarrierRegion(IAppContextProvider::class.java.loadFirst().context)
                    ?.lowercase(Locale.getDefault()) ?: "",
            )
            put("sys_language", UiLanguageManager.getSystemLanguageCode())
            put("sys_region", systemCountry)
            // Only the zone id is sent, for example a name like "Europe/Paris", and not the
            // current offset.
            val timeZone = Calendar.getInstance().timeZone
            put("timezone_name", timeZone.id)
            put("device_platform", "android")
            put("device_type", Build.MODEL)
            put(
                "user_agent",
                NetworkConfig::class.java.loadFirst().userAgent,
            )
            put("session_uid", SpipeData.instance().userId.toString())
            // aid appears twice: as its raw value under aid and converted to a string under
            // session_aid.
            put("session_aid", GlobalState.aid.toString())
        }
    }
}
