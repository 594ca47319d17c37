/*
 * Stands in for the maker's mini-app SDK (BDP): the host's easter-egg service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.defaults.happy;

public interface BdpHappyService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
