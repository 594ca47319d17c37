/*
 * Stands in for the maker's mini-app SDK (BDP): the host's ad service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.ad;

public interface BdpAdService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
