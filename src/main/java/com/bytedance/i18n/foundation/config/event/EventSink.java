package com.bytedance.i18n.foundation.config.event;

import org.json.JSONObject;

/**
 * 事件上报入口。
 */
public interface EventSink {
    /**
     * 上报单条事件。
     *
     * @param eventName 事件名称。
     * @param payload   事件附加信息。
     */
    void logEvent(String eventName, JSONObject payload);
}
