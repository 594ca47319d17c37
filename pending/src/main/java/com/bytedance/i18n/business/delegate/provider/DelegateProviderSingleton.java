package com.bytedance.i18n.business.delegate.provider;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.delegate.AppDelegate;

public final class DelegateProviderSingleton implements DelegateProvider {
    public static final DelegateProviderSingleton INSTANCE = new DelegateProviderSingleton();
    /**
     * Looked up once during class initialization; every getDelegate call is forwarded to this
     * instance.
     */
    public static final DelegateProvider SERVICE = ServiceFactory.getService(DelegateProvider.class);

    @Override // com.bytedance.i18n.business.delegate.provider.DelegateProvider
    public AppDelegate getDelegate() {
        return SERVICE.getDelegate();
    }
}
