package com.ss.android.appinfo;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

/**
 * The settings are read with the application context.
 */
@ServiceBinding(AppSettings.class)
public class AppSettingsContext implements AppSettings {
    @Override
    public Context getContext() {
        return AppInit.INSTANCE.getAppContext();
    }
}
