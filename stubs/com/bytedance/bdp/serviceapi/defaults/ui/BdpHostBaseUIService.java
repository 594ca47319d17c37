/*
 * Stands in for the maker's mini-app SDK (BDP): the host's base UI service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.ui;

public interface BdpHostBaseUIService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
