package com.ss.android.framework.statistic;

import android.content.Context;
import android.provider.Settings;

/**
 * The ids the statistics identify this device by.
 */
public final class ClientIdUtils {
    private ClientIdUtils() {
    }

    /**
     * The device's Android id; with allowEmpty an unreadable id gives "", otherwise null.
     */
    public static String getDeviceId(Context context, boolean allowEmpty) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // No settings provider: no id.
        }
        if (id == null && allowEmpty) {
            return "";
        }
        return id;
    }
}
