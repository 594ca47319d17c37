/*
 * EventSink that discards every event, whatever the name or payload.
 */
package com.bytedance.i18n.foundation.config.event;

import org.json.JSONObject;

final public class NoopEventSink implements EventSink {
    @Override
    public void logEvent(String eventName, JSONObject payload) {
        // 空实现：忽略事件
    }
}
