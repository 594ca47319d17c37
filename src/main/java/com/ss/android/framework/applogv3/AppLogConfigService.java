package com.ss.android.framework.applogv3;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogSettings;
import com.bytedance.i18n.business.framework.legacy.service.applog.ConfigBundle;
import com.bytedance.i18n.business.framework.legacy.service.common.ConfigService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * ConfigService is the app log's settings (AppLogSettings, kept by AppLogConfig) under the name
 * AppSettingsManager uses: the server's app-log part goes to their user settings.
 */
@ServiceBinding(ConfigService.class)
public class AppLogConfigService implements ConfigService {
    @Override
    public void applyConfig(ConfigBundle configBundle) {
        ServiceFactory.get(AppLogSettings.class).applyUserSettings(configBundle);
    }
}
