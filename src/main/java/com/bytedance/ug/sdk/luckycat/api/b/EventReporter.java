package com.bytedance.ug.sdk.luckycat.api.b;

import org.json.JSONObject;

/**
 * Reports LuckyCat's events to the host's log.
 */
public interface EventReporter {
    void reportEvent(String name, JSONObject params);
}
