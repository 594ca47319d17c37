/*
 * Static wrappers that pass a tag and message straight to Android's Log, each at one fixed level.
 */
package com.ss.android.ad.splash.utils;

import android.util.Log;

/**
 * The splash SDK's log.
 */
public class AdLogger {

    /**
     * Logs at debug level, the same as debug().
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
