/*
 * Static forwarders to PrefsHelper.put, one for each value type. None of them commits, so the
 * caller still commits or applies the editor itself.
 */
package com.ss.android.application.app.core.prefs;

import android.content.SharedPreferences;

/**
 * PrefsHelper under the name the init configs use: puts a value into a preferences edit.
 */
public final class SettingsEditor {
    private SettingsEditor() {
    }

    /**
     * A null value falls back to defaultValue, and when both are null the key is removed instead
     * of written.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, String value, String defaultValue) {
        PrefsHelper.put(editor, key, value, defaultValue);
    }

    /**
     * For numbers and flags defaultValue is ignored and the value is always written.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, long value, long defaultValue) {
        PrefsHelper.put(editor, key, value, defaultValue);
    }

    public static void putValue(SharedPreferences.Editor editor, String key, int value, int defaultValue) {
        PrefsHelper.put(editor, key, value, defaultValue);
    }

    public static void putValue(SharedPreferences.Editor editor, String key, boolean value, boolean defaultValue) {
        PrefsHelper.put(editor, key, value, defaultValue);
    }
}
