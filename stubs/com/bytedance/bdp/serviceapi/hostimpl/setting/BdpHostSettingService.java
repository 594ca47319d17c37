/*
 * Stands in for the maker's mini-app SDK (BDP): the host's settings service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.setting;

public interface BdpHostSettingService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
