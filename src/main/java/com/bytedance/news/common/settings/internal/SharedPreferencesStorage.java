/*
 * Reads go straight to the preferences file, while every put is queued on one editor made in the
 * constructor, so a put value stays invisible to get calls until apply() commits the batch in the
 * background. Absent keys read as false, 0 or null.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.Storage;

/**
 * A Storage in one SharedPreferences file; puts share one editor until apply().
 */
public final class SharedPreferencesStorage implements Storage {
    private final SharedPreferences preferences;
    /**
     * Created once and reused, so puts from every caller join the same pending batch.
     */
    private final SharedPreferences.Editor editor;

    public SharedPreferencesStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    @Override
    public int getInt(String key) {
        // An absent key also reads as 0, so only contains() tells it from a stored 0.
        return preferences.getInt(key, 0);
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    @Override
    public void apply() {
        editor.apply();
    }
}
