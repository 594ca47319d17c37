/*
 * Stands in for the maker's APM monitor SDK's event entry (MonitorUtils, obfuscated "a"), which
 * the web monitor's reports go to; with no monitoring server an event is only written to the log.
 */
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    public static void a(String eventName, int type, JSONObject data, JSONObject params) {
        Log.d("MonitorUtils", eventName + " type=" + type + " data=" + data + " params=" + params);
    }
}
