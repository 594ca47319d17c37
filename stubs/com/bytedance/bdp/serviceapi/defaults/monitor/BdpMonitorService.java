/*
 * Stands in for the maker's mini-app SDK (BDP): the monitor service: a monitor (a_2) for a mini app's channels.
 */
package com.bytedance.bdp.serviceapi.defaults.monitor;

public interface BdpMonitorService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    a_2 createMonitor(android.content.Context context, String name, org.json.JSONObject extras, java.util.List<String> channels);
}
