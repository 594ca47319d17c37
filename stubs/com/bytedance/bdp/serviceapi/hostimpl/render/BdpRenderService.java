/*
 * Stands in for the maker's mini-app SDK (BDP): the host's render service; no member is called here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.render;

public interface BdpRenderService extends com.bytedance.bdp.bdpbase.service.IBdpService {
}
