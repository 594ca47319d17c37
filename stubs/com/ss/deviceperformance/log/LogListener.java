/*
 * Stands in for the device performance test SDK's log listener (com.ss.deviceperformance), an
 * outside device-benchmark engine that can't be had.
 */
package com.ss.deviceperformance.log;

import org.json.JSONObject;

public interface LogListener {
    void onLog(String eventName, JSONObject log);
}
