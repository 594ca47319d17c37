/*
 * Supplies NetworkClient instances for the NetClientProvider binding; each create() call returns a
 * new RetrofitNetworkClient, and nothing is cached or shared.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.network.NetworkClient;

@ServiceBinding(value = NetClientProvider.class)
public final class NetClientFactory implements NetClientProvider {

    @Override
    public NetworkClient create() {
        return new RetrofitNetworkClient();
    }
}
