/*
 * Stands in for the maker's mini-app SDK (BDP): the network service: a mini app's requests, answered at once or to a callback.
 */
package com.bytedance.bdp.serviceapi.defaults.network;

public interface BdpNetworkService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    BdpResponse request(android.content.Context context, BdpRequest request);

    void request(android.content.Context context, BdpRequest request, BdpResponseCallback callback);
}
