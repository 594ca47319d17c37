/*
 * Stores each user agent in NetClientState. There getProxyUserAgent falls back to the plain agent
 * until a proxy agent has been set.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(NetClientConfig.class)
public class NetClientConfigImpl implements NetClientConfig {
    @Override
    public void setUserAgent(String userAgent) {
        NetClientState.setUserAgent(userAgent);
    }

    @Override
    public void setProxyUserAgent(String userAgent) {
        NetClientState.setProxyUserAgent(userAgent);
    }
}
