package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * The context the settings library keeps its preferences in: the app's application.
 */
public final class GlobalConfig {
    private GlobalConfig() {
    }

    public static Context getContext() {
        return ServiceFactory.getService(AppConfig.class).getApplication();
    }
}
