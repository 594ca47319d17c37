/*
 * Exposes two long-valued settings preferences and a cached settings item holding an
 * InstalledFeaturesSnapshot.
 */
package com.bytedance.i18n.business.framework.state;

import com.ss.android.framework.settings.SettingsModel;

public interface AppStateProvider {
    SettingsModel.LongPreference getBackgroundState();

    SettingsModel.LongPreference getForegroundState();

    SettingsModel.CachedSettingItem<InstalledFeaturesSnapshot> getStateHistory();
}
