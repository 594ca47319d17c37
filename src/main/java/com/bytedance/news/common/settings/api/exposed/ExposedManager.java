package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.internal.LocalCache;

import java.util.HashSet;
import java.util.Set;

/**
 * Records which settings keys the app has read, and tells the settings implementations whether
 * the app settings live in one shared preferences file (the server's use_one_sp_for_app_settings).
 */
public final class ExposedManager {
    private static volatile ExposedManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Set<String> exposed = new HashSet<>();

    private ExposedManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("__settings_exposed.sp", Context.MODE_PRIVATE);
        exposed.addAll(preferences.getStringSet("exposed_keys", new HashSet<>()));
    }

    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) {
                    instance = new ExposedManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A key is written once, the first time it is read.
     */
    public void markExposed(String key) {
        synchronized (exposed) {
            if (exposed.add(key)) {
                preferences.edit().putStringSet("exposed_keys", new HashSet<>(exposed)).apply();
            }
        }
    }

    public boolean isUseOneSpForAppSettings() {
        SettingsData local = LocalCache.getInstance(context).getLocalSettingsData("");
        return local != null && local.getAppSettings().optBoolean("use_one_sp_for_app_settings");
    }
}
