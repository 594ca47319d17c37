package com.ss.android.framework.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A holder of settings that LocalSettingManager loads from and saves to the "app_setting"
 * preferences.
 */
public interface SettingsSaver {
    void loadSettings(Context context);

    void saveSettings(SharedPreferences.Editor editor);
}
