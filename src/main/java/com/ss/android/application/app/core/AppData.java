package com.ss.android.application.app.core;

/**
 * The older name of AppSettingsManager: inst() is its one instance.
 */
public final class AppData {
    private AppData() {
    }

    public static AppSettingsManager inst() {
        return AppSettingsManager.getInstance();
    }
}
