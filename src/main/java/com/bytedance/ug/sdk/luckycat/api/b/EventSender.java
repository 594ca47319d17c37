package com.bytedance.ug.sdk.luckycat.api.b;

import org.json.JSONObject;
import com.bytedance.ug.sdk.luckycat.api.model.EventModel;

/**
 * Sends LuckyCat's events to its pages and to the host.
 */
public interface EventSender {
    void sendJsEvent(String eventName, JSONObject event);

    void sendEvent(EventModel event);
}
