/*
 * ServiceBinding-registered NetworkService whose start does nothing and whose getClient returns
 * null, so any caller of getClient receives null from this binding.
 */
package com.bytedance.i18n.business.framework.legacy.service.network;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(NetworkService.class)
public final class NetworkServiceImpl implements NetworkService {
    @Override // com.bytedance.i18n.business.framework.legacy.service.network.NetworkService
    public void start() {
    }

    @Override // com.bytedance.i18n.business.framework.legacy.service.network.NetworkService
    public com.bytedance.retrofit2.client.Client getClient() {
        return null;
    }
}
