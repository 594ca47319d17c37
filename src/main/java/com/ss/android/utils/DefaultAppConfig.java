package com.ss.android.utils;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * Hands on to the bound ApiConfigProvider, so both names give the same API server.
 */
@ServiceBinding(AppConfig.class)
public class DefaultAppConfig implements AppConfig {
    @Override
    public ApiConfig getApiConfig() {
        return ServiceFactory.getService(ApiConfigProvider.class).getApiConfig();
    }
}
