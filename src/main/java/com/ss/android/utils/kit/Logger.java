/*
 * Passes each call straight on to com.bytedance.common.utility.Logger and keeps no state of its
 * own.
 */
package com.ss.android.utils.kit;

/**
 * The app's log under the older views' name; see com.bytedance.common.utility.Logger.
 */
public final class Logger {
    /**
     * The class is only used statically.
     */
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        com.bytedance.common.utility.Logger.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        com.bytedance.common.utility.Logger.e(tag, msg);
    }

    public static boolean isDebugEnabled() {
        return com.bytedance.common.utility.Logger.debug();
    }

    public static void d(String tag, String msg) {
        com.bytedance.common.utility.Logger.d(tag, msg);
    }

    /**
     * With a throwable the call goes to debugWithThrowable rather than to an overload of d.
     */
    public static void d(String tag, String msg, Throwable t) {
        com.bytedance.common.utility.Logger.debugWithThrowable(tag, msg, t);
    }
}
