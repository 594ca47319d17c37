/*
 * Declares typed getters for boolean, int, string and long preferences, plus an untyped setValue
 * and reset; implementers choose which stored preferences back each getter.
 */
package com.ss.android.application.app.provider;

import com.ss.android.framework.settings.SettingsModel;

public interface SettingsProvider {
    SettingsModel.BooleanPreference getFlagSetting();

    SettingsModel.IntPreference getIntSetting();

    SettingsModel.StringPreference getStringSetting();

    SettingsModel.StringPreference getTipSetting();

    SettingsModel.BooleanPreference getBooleanSetting();

    SettingsModel.LongPreference getLongSetting();

    void setValue(Object o);

    void reset();
}
