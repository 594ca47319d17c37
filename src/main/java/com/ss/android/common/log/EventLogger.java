package com.ss.android.common.log;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * Logs a named event with its parameters to the app log (as an "event_v3" event).
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String eventName, JSONObject params) {
        AppLog.onEvent(BaseApplication.getInst(), "event_v3", eventName, null, 0, 0, params);
    }
}
