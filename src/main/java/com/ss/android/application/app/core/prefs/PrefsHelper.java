package com.ss.android.application.app.core.prefs;

import android.content.SharedPreferences;

/**
 * Puts into a preferences edit. A null string is written as the given default, and a null
 * default removes the key; numbers and flags are written as they are.
 */
public class PrefsHelper {
    public static void put(SharedPreferences.Editor editor, String key, String value, String defaultValue) {
        String stored = value != null ? value : defaultValue;
        if (stored == null) {
            editor.remove(key);
        } else {
            editor.putString(key, stored);
        }
    }

    public static void put(SharedPreferences.Editor editor, String key, long value, long defaultValue) {
        editor.putLong(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, int value, int defaultValue) {
        editor.putInt(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, boolean value, boolean defaultValue) {
        editor.putBoolean(key, value);
    }

    /**
     * Writes the edit to disk before returning.
     */
    public static boolean commit(SharedPreferences.Editor editor) {
        return editor.commit();
    }
}
