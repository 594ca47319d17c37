/*
 * Accepts an EventLogger through setTracker and logs named events with JSON parameters.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

import com.bytedance.globalpayment.payment.common.lib.d.EventLogger;

import org.json.JSONObject;

public interface TrackerRegistry {
    void setTracker(EventLogger tracker);

    void logEvent(String eventName, JSONObject params);
}
