/*
 * Stands in for the maker's mini-app SDK (BDP): the host's share service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.share;

public interface BdpShareService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
