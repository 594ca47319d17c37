/*
 * Stands in for the maker's mini-app SDK (BDP): its default hybrid monitor service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.monitor;

public class HybridMonitorServiceImpl implements com.bytedance.bdp.serviceapi.defaults.monitor.BdpHybridMonitorService {
}
