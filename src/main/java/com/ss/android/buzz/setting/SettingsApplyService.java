package com.ss.android.buzz.setting;

import com.ss.android.application.app.core.AppSettings;

/**
 * Takes the buzz part of each server settings update.
 */
public interface SettingsApplyService {
    void applySettings(AppSettings settings);
}
