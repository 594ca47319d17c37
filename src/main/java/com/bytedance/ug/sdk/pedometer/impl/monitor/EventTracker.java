/*
 * Sends the pedometer's events through LuckyCatManager's reportEvent. Each event carries a small
 * JSON object of parameters, with booleans sent as 1 or 0.
 */
package com.bytedance.ug.sdk.pedometer.impl.monitor;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pedometer's events, reported through LuckyCat's event reporter.
 */
public class EventTracker {
    public static void trackStep(String step) {
        // The step goes into the event as a string, just as the caller passes it.
        report("luckycat_pedometer_step", "step", step);
    }

    public static void trackSensorInit(boolean success) {
        report("luckycat_pedometer_sensor_init", "success", success ? 1 : 0);
    }

    public static void trackSupport(boolean supported, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("support", supported ? 1 : 0);
            params.put("status", status);
        } catch (JSONException ignored) {
        }
        LuckyCatManager.getInstance().reportEvent("luckycat_pedometer_support", params);
    }

    private static void report(String event, String key, Object value) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        LuckyCatManager.getInstance().reportEvent(event, params);
    }
}
