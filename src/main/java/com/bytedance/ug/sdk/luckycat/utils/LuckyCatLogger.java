/*
 * Sends LuckyCat's log lines to Android's Log. Verbose, debug and info lines pass through
 * isDebug() first, while warn and error write with no check. Overloads without a tag use
 * "LuckyCat", and log and debugLog are further names that lead to debug, so they are also silent
 * outside a debug build.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * LuckyCat's log. Verbose, debug and info lines are written only in a debug build; warnings and
 * errors always.
 */
public class LuckyCatLogger {
    private static final String TAG = "LuckyCat";

    public static boolean isDebug() {
        // Debug output is on when either GlobalState flag is set.
        return GlobalState.isDebug || GlobalState.debugMode;
    }

    public static void verbose(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null" rather than passing null on
            // to Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugLog(String msg) {
        debug(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        // The throwable goes to Log.e, which writes its stack trace after the message.
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
