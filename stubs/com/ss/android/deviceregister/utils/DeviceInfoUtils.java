/*
 * Stands in for DeviceInfoUtils of the maker's device-register SDK, which can't be had: only what
 * the app calls, the device's Android id, read from the system settings as the SDK does.
 */
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
