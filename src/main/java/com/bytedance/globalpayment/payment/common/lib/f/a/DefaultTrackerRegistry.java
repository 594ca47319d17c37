/*
 * Routes logged events to a replaceable EventLogger that starts as AppLogReporter.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import com.bytedance.globalpayment.payment.common.lib.c.AppLogReporter;
import com.bytedance.globalpayment.payment.common.lib.d.EventLogger;
import com.bytedance.globalpayment.payment.common.lib.f.b.TrackerRegistry;

import org.json.JSONObject;

public class DefaultTrackerRegistry implements TrackerRegistry {
    public EventLogger tracker = new AppLogReporter();

    @Override
    public void setTracker(EventLogger tracker) {
        // Null is ignored, so setTracker cannot clear the current tracker.
        if (tracker != null) {
            this.tracker = tracker;
        }
    }

    @Override
    public void logEvent(String eventName, JSONObject params) {
        tracker.logEvent(eventName, params);
    }
}
