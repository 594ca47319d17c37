package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.ss.android.application.app.core.AppSettings;

/**
 * Takes the network part of the server settings.
 */
public interface NetworkSettingsService {
    void applySettings(AppSettings settings);
}
