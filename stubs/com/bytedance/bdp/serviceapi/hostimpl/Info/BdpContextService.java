/*
 * Stands in for the maker's mini-app SDK (BDP): the host's application.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public interface BdpContextService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    android.app.Application getHostApplication();
}
