/*
 * Returns a new default WebPreloadConfig on each call, with preload disabled and no entry list,
 * without consulting stored settings.
 */
package com.bytedance.i18n.business.requestpreloader.web.provider;

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig;

public final class PreloadConfigProviderImpl implements PreloadConfigProvider {
    @Override // com.bytedance.i18n.business.requestpreloader.web.provider.PreloadConfigProvider
    public WebPreloadConfig provideConfig() {
        return new WebPreloadConfig();
    }
}
