/*
 * Adapts an Android SharedPreferences file to the settings interface h. Typed getters read
 * directly from the preferences. Setters only stage changes in one shared Editor, and a() applies
 * them. A failed read is reported to IEnsure when that service is present, and the caller's
 * default is returned.
 */
package com.bytedance.i18n.foundation.init_settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;

public class SharedPreferencesSettings implements h {

    public SharedPreferences preferences;
    /**
     * Created once per instance and shared by every setter. Staged puts are not visible to the
     * getters until a() applies them.
     */
    public SharedPreferences.Editor editor;
    public IEnsure ensure;

    public SharedPreferencesSettings(Context context, String storeId) {
        // Prefer the preferences supplied by the settings config, else fall back to the context's own
        SettingsConfigProvider settingsConfigProvider = d.a(SettingsConfigProvider.class);
        if (settingsConfigProvider != null && settingsConfigProvider.getConfig() != null) {
            this.preferences = settingsConfigProvider.getConfig().a(context, storeId, Context.MODE_PRIVATE);
        }
        // Covers both cases: no config provider at all, and a config that returned null
        // preferences.
        if (this.preferences == null)
            this.preferences = context.getSharedPreferences(storeId, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        // May be null; reportException checks for that, so errors are then silently dropped.
        this.ensure = d.a(IEnsure.class);
    }

    private void reportException(Exception e) {
        if (ensure != null) {
            ensure.reportLogException(e);
        }
    }

    @Override
    public String a(String k) {
        return getStringOrDefault(k, "");
    }

    public String getStringOrDefault(String k, String defaultValue) {
        // getString throws ClassCastException when the key holds a non-string value. That case is
        // reported and defaultValue is returned, so a stored int under k yields defaultValue.
        try {
            return preferences.getString(k, defaultValue);
        } catch (Exception e) {
            reportException(e);
        }
        return defaultValue;
    }

    @Override
    public int b(String k) {
        // Zero covers both a missing key and a failed read, so callers cannot tell them apart;
        // e(key) checks presence.
        return getIntOrDefault(k, 0);
    }

    public int getIntOrDefault(String k, int defaultValue) {
        try {
            return preferences.getInt(k, defaultValue);
        } catch (Exception e) {
            reportException(e);
        }
        return defaultValue;
    }

    @Override
    public long c(String k) {
        return getLongOrDefault(k, 0L);
    }

    public long getLongOrDefault(String k, long defaultValue) {
        try {
            return preferences.getLong(k, defaultValue);
        } catch (Exception e) {
            reportException(e);
        }
        return defaultValue;
    }

    @Override
    public boolean d(String k) {
        return getBooleanOrDefault(k, false);
    }

    public boolean getBooleanOrDefault(String k, boolean defaultValue) {
        try {
            return preferences.getBoolean(k, defaultValue);
        } catch (Exception e) {
            reportException(e);
        }
        return defaultValue;
    }

    @Override
    public boolean e(String key) {
        // Not wrapped in try/catch like the getters. It sees only applied data, so a key staged
        // through the editor but not yet applied reports false.
        return preferences.contains(key);
    }

    @Override
    public void a(String k, String v) {
        // Stages the value only; nothing is stored until a() calls apply.
        editor.putString(k, v);
    }

    @Override
    public void a(String k, int v) {
        editor.putInt(k, v);
    }

    @Override
    public void a(String k, long v) {
        editor.putLong(k, v);
    }

    @Override
    public void a(String k, boolean v) {
        editor.putBoolean(k, v);
    }

    @Override
    public void a() {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting success or failure.
        editor.apply();
    }
}
