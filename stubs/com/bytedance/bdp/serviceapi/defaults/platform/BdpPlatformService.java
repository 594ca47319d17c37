/*
 * Stands in for the maker's mini-app SDK (BDP): the platform service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.platform;

public interface BdpPlatformService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
