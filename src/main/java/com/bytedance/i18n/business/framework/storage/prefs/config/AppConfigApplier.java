package com.bytedance.i18n.business.framework.storage.prefs.config;

import com.ss.android.application.app.core.AppSettings;

/**
 * Stores the app-config part of the server settings.
 */
public interface AppConfigApplier {
    void apply(AppSettings settings);
}
