package com.bytedance.i18n.business.framework.push.service;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.AppSettingsManager;

/**
 * Syncs the user's settings the server keeps (the push switch among them) through
 * AppSettingsManager's upload; an upload still running is left to finish.
 */
@ServiceBinding(SyncService.class)
public class SettingsSyncService implements SyncService {

    @Override
    public int sync(Context context, boolean force) {
        AppSettingsManager manager = AppSettingsManager.getInstance();
        if (manager.settingsSyncing) {
            return 0;
        }
        manager.uploadUserSettings(force);
        return manager.settingsSyncing ? 1 : 0;
    }
}
