package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;
import android.content.SharedPreferences;

public interface PrefsManager {
    void applyEditor(SharedPreferences.Editor editor);

    void clearState(Context context);

    boolean getFlag();

    boolean getSecondary();

    boolean isActive();

    /**
     * Whether the user lets the app notify (the in-app switch).
     */
    boolean isAppNotifyEnabled();

    /**
     * Whether the system lets the app post notifications.
     */
    boolean isSysNotifyEnabled(Context context);

    boolean readFlag(Context context);

    boolean readSecondary(Context context);

    void saveState(Context context);

    /**
     * A null literal or a Boolean argument resolves to this overload. A primitive boolean argument
     * resolves to setFlag(boolean) below.
     */
    void setFlag(Boolean flag);

    void setFlag(boolean flag);

    void setPrefs(SharedPreferences sharedPreferences);

    void setSecondary(boolean secondary);

    /**
     * The push settings page's names: the system's permission and the in-app switch.
     */
    default boolean isSystemEnabled(Context context) {
        return isSysNotifyEnabled(context);
    }

    default boolean isNotificationEnabled(Context context) {
        return isSysNotifyEnabled(context);
    }

    default boolean isSdkEnabled() {
        return isAppNotifyEnabled();
    }
}
