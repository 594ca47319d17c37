/*
 * Forwards each log from the performance engine to EventLogger under the engine's own event name.
 * It then logs a separate upload event carrying the milliseconds since the test started, and in
 * debug builds shows the raw log as a toast.
 */
package com.ss.android.buzz.video.deviceperformance

import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.common.log.EventLogger
import com.ss.android.uilib.toast.ToastUtils
import com.ss.deviceperformance.log.LogListener
import org.json.JSONObject

class PerformanceLogCallback(val startTime: Long) : LogListener {
    override fun onLog(eventname: String, log: JSONObject) {
        EventLogger.logEvent(eventname, log)
        // Measured on each call, so each upload event records the time elapsed at that log, not
        // the total test length.
        val duration = System.currentTimeMillis() - startTime
        EventLogger.logEvent("rd_performance_test_upload_log", JSONObject().apply {
            put("duration", duration)
        })
        if (GlobalState.isDebug) ToastUtils.show(log.toString(), Toast.LENGTH_SHORT)
    }
}
