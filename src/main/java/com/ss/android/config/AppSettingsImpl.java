package com.ss.android.config;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * Reads the values the application put in GlobalState when it started.
 */
@ServiceBinding(AppSettings.class)
public class AppSettingsImpl implements AppSettings {
    @Override
    public String getAppId() {
        return GlobalState.appIdString != null ? GlobalState.appIdString : String.valueOf(GlobalState.appId);
    }

    @Override
    public String getVersionName() {
        return GlobalState.versionName;
    }
}
