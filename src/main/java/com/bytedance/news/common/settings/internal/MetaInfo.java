package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.news.common.settings.api.SettingsData;

/**
 * What each settings implementation has applied, by its key: the version of the implementation,
 * the token of the settings last written to its storage, and whether its one-SP migration ran.
 */
public final class MetaInfo {
    private static volatile MetaInfo instance;

    private final Context context;
    private final SharedPreferences preferences;

    private MetaInfo(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (MetaInfo.class) {
                if (instance == null) {
                    instance = new MetaInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getSettingsVersion(String key) {
        return preferences.getInt("version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        preferences.edit().putInt("version_" + key, version).apply();
    }

    /**
     * True when the locally cached settings of the id hold a token other than the one last
     * applied under the key.
     */
    public boolean needUpdate(String key, String id) {
        SettingsData local = LocalCache.getInstance(context).getLocalSettingsData(id);
        return local != null && !TextUtils.equals(local.getToken(), preferences.getString("token_" + key, null));
    }

    public boolean isOneSpMigrated(String key) {
        return preferences.getBoolean("one_sp_migrated_" + key, false);
    }

    public void setOneSpMigrated(String key) {
        preferences.edit().putBoolean("one_sp_migrated_" + key, true).apply();
    }

    public void setToken(String key, String token) {
        preferences.edit().putString("token_" + key, token).apply();
    }

    // Another name for setToken.
    public void setLatestUpdateToken(String key, String token) {
        setToken(key, token);
    }
}
