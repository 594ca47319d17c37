package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

/**
 * Sends answers and events from the app to a LuckyCat page's JavaScript.
 */
public interface JsSender {
    void sendCallback(String callbackId, JSONObject data);

    void sendEvent(String eventId, JSONObject data);
}
