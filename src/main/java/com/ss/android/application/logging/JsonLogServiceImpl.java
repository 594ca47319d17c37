package com.ss.android.application.logging;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * The legacy JSON log: each finished statistic event goes to the app log as an "event_v3" event
 * of its name.
 */
@ServiceBinding(JsonLogService.class)
public class JsonLogServiceImpl implements JsonLogService {
    @Override
    public void log(String eventName, JSONObject json) {
        AppLog.onEvent(null, "event_v3", eventName, null, 0L, 0L, json);
    }
}
