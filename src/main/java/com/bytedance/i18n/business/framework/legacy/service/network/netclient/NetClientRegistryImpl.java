/*
 * Writes listeners and the user agent to NetClientState, the same store NetClientConfigImpl writes
 * to, so whichever sets the agent last wins.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(NetClientRegistry.class)
public class NetClientRegistryImpl implements NetClientRegistry {
    /**
     * A listener is kept once, however often it registers.
     */
    @Override
    public void register(NetClientListener listener) {
        // A null listener is ignored.
        NetClientState.addListener(listener);
    }

    @Override
    public void setUserAgent(String userAgent) {
        NetClientState.setUserAgent(userAgent);
    }
}
