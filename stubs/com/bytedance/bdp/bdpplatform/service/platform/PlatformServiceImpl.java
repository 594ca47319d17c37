/*
 * Stands in for the maker's mini-app SDK (BDP): its default platform service; no mini app runs here,
 * so none of its members is called.
 */
package com.bytedance.bdp.bdpplatform.service.platform;

public class PlatformServiceImpl implements com.bytedance.bdp.serviceapi.defaults.platform.BdpPlatformService {
}
