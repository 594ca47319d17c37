/*
 * Declares the settings the app log reads and writes: a cached string list, string, base and
 * object preferences, and active, enabled and per-int flags. It also has setters for a
 * BatchConfig, a ConfigBundle and a settings snapshot, plus refresh and reload.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.framework.settings.preference.BasePreference;
import com.ss.android.framework.settings.preference.CachedSettingItem;
import com.ss.android.framework.settings.preference.ObjectPreference;
import com.ss.android.framework.settings.preference.StringPreference;

import java.util.List;

public interface SettingsProvider {
    CachedSettingItem<List<String>> getCachedList();

    StringPreference getSecondaryStringSetting();

    StringPreference getStringSetting();

    boolean isActive();

    boolean isEnabled();

    boolean isFlagEnabled(int i);

    void refresh();

    void reload();

    /**
     * Takes the Gson-mapped BatchConfig, whose fields carry the server keys batch_event_interval
     * and send_launch_timely.
     */
    void setBatchConfig(BatchConfig batchConfig);

    void setConfigBundle(ConfigBundle configBundle);

    void setSnapshot(SettingsSnapshot settingsSnapshot);

    BasePreference getBaseSetting();

    ObjectPreference getObjectSetting();
}
