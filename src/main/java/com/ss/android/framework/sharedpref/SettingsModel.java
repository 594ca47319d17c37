package com.ss.android.framework.sharedpref;

/**
 * The settings model under the package name some models use: a group of settings in one
 * SharedPreferences file, as {@link com.ss.android.framework.settings.SettingsModel}.
 */
public abstract class SettingsModel extends com.ss.android.framework.settings.SettingsModel {
}
