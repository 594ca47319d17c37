package com.ss.android.utils.app

import android.content.Context
import com.ss.android.common.applog.AppLog
import org.json.JSONObject

object AppInfoUtils {
    /**
     * Sends the user and device params as one "user_info_report" app log event.
     */
    @JvmStatic
    fun reportInfo(context: Context, infos: Map<String, String>) {
        AppLog.onEvent(context, "event_v3", "user_info_report", null, 0, 0, JSONObject(infos))
    }

    /**
     * Puts the registered device id under "device_id"; nothing when the device is not
     * registered yet.
     */
    @JvmStatic
    fun fillDeviceInfo(context: Context, deviceInfo: MutableMap<String, String>) {
        val deviceId = AppLog.getDeviceId()
        if (!deviceId.isNullOrEmpty()) {
            deviceInfo["device_id"] = deviceId
        }
    }

    /**
     * The config string of the given type that the app keeps (type 2: the domain config), or null
     * when none is stored.
     */
    @JvmStatic
    fun getConfigString(context: Context, type: Int): String? =
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("config_$type", null)
}
