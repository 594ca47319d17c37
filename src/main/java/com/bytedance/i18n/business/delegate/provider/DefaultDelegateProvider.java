/*
 * Default DelegateProvider binding, declared through the ServiceBinding annotation; each
 * getDelegate call builds and returns a fresh DefaultAppDelegate, so callers never share an
 * instance through this provider.
 */
package com.bytedance.i18n.business.delegate.provider;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.delegate.AppDelegate;
import com.ss.android.application.delegate.DefaultAppDelegate;

@ServiceBinding(DelegateProvider.class)
public final class DefaultDelegateProvider implements DelegateProvider {
    @Override // com.bytedance.i18n.business.delegate.provider.DelegateProvider
    public AppDelegate getDelegate() {
        return (AppDelegate) new DefaultAppDelegate();
    }
}
