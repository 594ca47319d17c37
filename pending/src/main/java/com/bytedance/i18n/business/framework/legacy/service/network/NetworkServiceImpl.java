package com.bytedance.i18n.business.framework.legacy.service.network;

/**
 * start does nothing and getClient returns null.
 */
public final class NetworkServiceImpl implements NetworkService {
    @Override // com.bytedance.i18n.business.framework.legacy.service.network.NetworkService
    public void start() {
    }

    @Override // com.bytedance.i18n.business.framework.legacy.service.network.NetworkService
    public com.bytedance.retrofit2.d.a_2 getClient() {
        // Always null, so anything that dereferences the result needs a null check first.
        return null;
    }
}
