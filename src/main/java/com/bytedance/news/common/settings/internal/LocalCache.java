package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last settings fetched from the server, kept on disk by settings id ("" for the app's
 * settings), so that settings implementations created later, or in a later process, read them.
 */
public final class LocalCache {
    private static volatile LocalCache instance;

    private final SharedPreferences preferences;

    private LocalCache(Context context) {
        preferences = context.getSharedPreferences("__local_settings_data.sp", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Null while no settings were saved under the id, or when what was saved can't be read.
     */
    public SettingsData getLocalSettingsData(String id) {
        String app = preferences.getString("app_settings_" + id, null);
        if (app == null) {
            return null;
        }
        try {
            String defaults = preferences.getString("default_settings_" + id, null);
            return new SettingsData(new JSONObject(app), defaults == null ? null : new JSONObject(defaults),
                    preferences.getString("token_" + id, null));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLocalSettingsData(SettingsData settingsData, String id) {
        JSONObject defaults = settingsData.getDefaultSettings();
        preferences.edit()
                .putString("app_settings_" + id, String.valueOf(settingsData.getAppSettings()))
                .putString("default_settings_" + id, defaults == null ? null : defaults.toString())
                .putString("token_" + id, settingsData.getToken())
                .apply();
    }
}
