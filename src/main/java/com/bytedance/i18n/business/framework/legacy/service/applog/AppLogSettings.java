package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.framework.settings.SettingsModel;

import java.util.List;

/**
 * The app log's stored settings: what the server sends for it (user settings, batch upload,
 * server user id) and the count of events cached for the next batch.
 */
public interface AppLogSettings {
    SettingsModel.LongPreference getBatchEventInterval();

    SettingsModel.BooleanPreference getDisableBuzzApplogV1Send();

    SettingsModel.StringPreference getAppLogSettingAbVersion();

    SettingsModel.CachedSettingItem<List<String>> getFbReadPermissions();

    SettingsModel.StringPreference getServerUserId();

    void resetEventCount();

    void incrementEventCount();

    boolean isEventCountAtLeast(int reportBatchSize);

    boolean isConfigRequestDisabled();

    boolean isAppLaunchSendDisabled();

    void applyServerUserId(SettingsSnapshot snapshot);

    void applyBatchSettings(BatchConfig batch);

    void applyUserSettings(ConfigBundle bundle);
}
