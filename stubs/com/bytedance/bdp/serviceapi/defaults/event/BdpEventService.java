/*
 * Stands in for the maker's mini-app SDK (BDP): the event reporting service (v1 and v3 events).
 */
package com.bytedance.bdp.serviceapi.defaults.event;

public interface BdpEventService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    void sendEventV1(String eventName, String packageName, String version, long size, long type, org.json.JSONObject extras);

    void sendEventV3(String eventName, org.json.JSONObject extras);
}
