/*
 * Stands in for the maker's mini-app SDK (BDP): the host's router service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.router;

public interface BdpRouterService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
