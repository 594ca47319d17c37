package com.ss.android.utils.env;

import android.app.ActivityManager;

public class EnvUtils {
    /**
     * Statistics are off while a monkey test drives the app, so its random taps are not counted.
     */
    public static boolean isStatisticEnabled() {
        return !ActivityManager.isUserAMonkey();
    }
}
