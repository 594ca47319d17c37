package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * The user's notification switches, kept in the app's settings file ("app_setting") beside
 * AppSettingsManager's own values: the flag is whether the app may notify at all (synced to the
 * server as apn_notify), the secondary switch the second notification preference. Both are on
 * until the user turns them off; the values are held in memory once the file is loaded.
 */
@ServiceBinding(PrefsManager.class)
public final class NotifyPrefsManager implements PrefsManager {
    static final String PREFS_NAME = "app_setting";
    static final String KEY_FLAG = "apn_notify";
    static final String KEY_SECONDARY = "apn_notify_secondary";
    static final boolean DEFAULT_FLAG = true;
    static final boolean DEFAULT_SECONDARY = true;

    private volatile boolean flag = DEFAULT_FLAG;
    private volatile boolean secondary = DEFAULT_SECONDARY;
    private volatile boolean loaded;

    @Override
    public void applyEditor(SharedPreferences.Editor editor) {
        editor.putBoolean(KEY_FLAG, this.flag);
        editor.putBoolean(KEY_SECONDARY, this.secondary);
    }

    /**
     * On logout both switches go back to their defaults and leave the file.
     */
    @Override
    public void clearState(Context context) {
        this.flag = DEFAULT_FLAG;
        this.secondary = DEFAULT_SECONDARY;
        prefs(context).edit().remove(KEY_FLAG).remove(KEY_SECONDARY).apply();
    }

    @Override
    public boolean getFlag() {
        return this.flag;
    }

    @Override
    public boolean getSecondary() {
        return this.secondary;
    }

    /**
     * True once the stored switches were loaded by setPrefs.
     */
    @Override
    public boolean isActive() {
        return this.loaded;
    }

    @Override
    public boolean isAppNotifyEnabled() {
        return this.flag;
    }

    @Override
    public boolean isSysNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The stored values, whatever is held in memory.
     */
    @Override
    public boolean readFlag(Context context) {
        return prefs(context).getBoolean(KEY_FLAG, DEFAULT_FLAG);
    }

    @Override
    public boolean readSecondary(Context context) {
        return prefs(context).getBoolean(KEY_SECONDARY, DEFAULT_SECONDARY);
    }

    @Override
    public void saveState(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        applyEditor(editor);
        editor.apply();
    }

    /**
     * A null value means the user has not chosen: the default applies.
     */
    @Override
    public void setFlag(Boolean flag) {
        this.flag = flag == null ? DEFAULT_FLAG : flag;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void setPrefs(SharedPreferences sharedPreferences) {
        this.flag = sharedPreferences.getBoolean(KEY_FLAG, DEFAULT_FLAG);
        this.secondary = sharedPreferences.getBoolean(KEY_SECONDARY, DEFAULT_SECONDARY);
        this.loaded = true;
    }

    @Override
    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
