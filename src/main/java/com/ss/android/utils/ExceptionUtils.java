package com.ss.android.utils;

import com.ss.android.utils.kit.Logger;

/**
 * Reports a caught exception to the app's log.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void report(Throwable t) {
        Logger.error("ExceptionUtils", android.util.Log.getStackTraceString(t));
    }
}
