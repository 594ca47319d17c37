/*
 * Implements EventLogger by handing each event name and its JSON params to AppLog.onEvent, with
 * "event_v3" and the remaining arguments fixed.
 */
package com.bytedance.globalpayment.payment.common.lib.c;

import com.bytedance.globalpayment.payment.common.lib.d.EventLogger;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

// 上报 log
public class AppLogReporter implements EventLogger {
    @Override
    public void logEvent(String eventName, JSONObject params) {
        AppLog.onEvent(null, "event_v3", eventName, null, 0L, 0L, params);
    }
}
