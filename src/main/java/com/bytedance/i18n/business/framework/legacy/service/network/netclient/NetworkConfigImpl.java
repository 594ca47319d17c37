package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * The user agent set through NetClientRegistry/NetClientConfig; null until one is set.
 */
@ServiceBinding(NetworkConfig.class)
public class NetworkConfigImpl implements NetworkConfig {
    @Override
    public String getUserAgent() {
        return NetClientState.getUserAgent();
    }
}
