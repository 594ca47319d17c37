/*
 * Stands in for the maker's mini-app SDK (BDP): what a host tells the runtime: its mini-app kinds,
 * plugin runtimes, the service interfaces it declares and the implementation of each, by the
 * interface's name.
 */
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bdpbase.core.IBdpApp;
import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;
import com.bytedance.bdp.bdpbase.service.IBdpService;

import java.util.List;
import java.util.Map;

public interface IBdpHostRuntimeProvider {
    List<IBdpApp> getBdpApps();

    Map<String, String> getPluginRuntimeProvider();

    List<BdpServiceInfo> getServiceList();

    Map<String, IBdpService> getServiceMap();
}
