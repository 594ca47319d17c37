/*
 * Stands in for the maker's mini-app SDK (BDP): the host's and the SDK's info.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public interface BdpInfoService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    a_2 getHostInfo();

    b_2 getSDKInfo();
}
