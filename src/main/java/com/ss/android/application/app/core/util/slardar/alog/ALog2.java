package com.ss.android.application.app.core.util.slardar.alog;

import com.bytedance.common.utility.Logger;

/**
 * The app's diagnostic log (slardar's ALog under the app's name): lines go to the app's Logger,
 * info in debug mode only, warnings and errors always.
 */
public final class ALog2 {
    private ALog2() {
    }

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
