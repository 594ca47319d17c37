/*
 * Routes BDP events into the EventSink: v3 events are forwarded by name together with their JSON
 * extras, while v1 events are dropped along with all of their arguments.
 */
package com.bytedance.i18n.foundation.bdp.services;

import com.bytedance.bdp.serviceapi.defaults.event.BdpEventService;
import com.bytedance.i18n.foundation.config.event.EventSink;
import com.bytedance.i18n.service.ServiceFactory;

import org.json.JSONObject;

/**
 * 将 BDP 事件透传给配置层。
 */
public final class BdpEventReporter implements BdpEventService {
    @Override
    public void sendEventV1(String eventName, String packageName, String version, long size, long type, JSONObject extras) {
        // 空实现：忽略 v1 事件
    }

    @Override
    public void sendEventV3(String eventName, JSONObject extras) {
        forwardEvent(eventName, extras);
    }

    private final void forwardEvent(String eventName, JSONObject extras) {
        // The sink is looked up at send time, so whichever EventSink is registered at that moment
        // receives the event.
        ServiceFactory.getService(EventSink.class).logEvent(eventName, extras);
    }
}
