/*
 * Stands in for MonitorUtils of the maker's APM monitor SDK (status counts uploaded to its
 * monitoring server), which can't be had: a status is written to the log through MonitorService's
 * stand-in; nothing is uploaded.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public final class MonitorUtils {
    private MonitorUtils() {
    }

    public static void monitorStatus(String serviceName, int status, JSONObject duration, JSONObject extra) {
        MonitorService.reportEvent(serviceName + "#" + status, null, duration, extra);
    }
}
