package com.ss.android.application.logging;

import org.json.JSONObject;

/**
 * Receives each finished statistic event by name, in its JSON form (the legacy JSON log).
 */
public interface JsonLogService {
    void log(String eventName, JSONObject json);
}
