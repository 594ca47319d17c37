package com.bytedance.common.utility;

import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The app's log: debug lines only in debug mode (GlobalState.debugMode), info, warnings and errors
 * always. In debug mode throwException throws, so a broken assumption shows at once; otherwise it
 * is only logged.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static boolean debug() {
        return GlobalState.debugMode;
    }

    public static boolean isDebugEnabled() {
        return debug();
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable t) {
        if (debug()) {
            Log.d(tag, msg, t);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void throwException(Throwable t) {
        if (debug()) {
            throw new RuntimeException(t);
        }
        Log.e(TAG, "exception", t);
    }
}
