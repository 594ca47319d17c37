/*
 * Stands in for MonitorService of the maker's APM monitor SDK (events and metrics uploaded to its
 * monitoring server), which can't be had. An event is only written to the log; nothing is
 * uploaded.
 */
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public final class MonitorService {
    private static final String TAG = "MonitorService";

    private MonitorService() {
    }

    public static void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        reportEvent(eventName, category, metric, extra);
    }

    public static void monitorEvent(String eventName, JSONObject category, JSONObject metric) {
        reportEvent(eventName, category, metric, null);
    }

    public static void report(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        reportEvent(serviceName, category, metric, extra);
    }

    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject extra) {
        reportEvent(serviceName, null, duration, extra);
    }

    /** An API call's sample: its duration, send time, url, server address, trace, status. */
    public static void reportApiSample(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        Log.d(TAG, "api_sample " + status + " " + url + " " + duration + "ms extra=" + extra);
    }

    /** An API call that failed, as reportApiSample. */
    public static void reportApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        Log.d(TAG, "api_error " + status + " " + url + " " + duration + "ms extra=" + extra);
    }

    public static void reportEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, eventName + " category=" + category + " metric=" + metric + " extra=" + extra);
    }
}
