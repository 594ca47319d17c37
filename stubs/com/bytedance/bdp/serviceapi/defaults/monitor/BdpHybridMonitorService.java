/*
 * Stands in for the maker's mini-app SDK (BDP): the hybrid monitor service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.monitor;

public interface BdpHybridMonitorService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
