package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;
import com.ss.android.network.utils.NetworkUtils;

/**
 * Online, pages take the default cache mode; offline they keep the mode their WebView was given.
 */
@ServiceBinding(CacheConfig.class)
public final class CacheConfigImpl implements CacheConfig {
    @Override
    public boolean isDefaultCacheMode() {
        return NetworkUtils.isNetworkAvailable(AppInit.appContext);
    }
}
