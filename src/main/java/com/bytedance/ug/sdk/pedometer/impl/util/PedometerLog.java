/*
 * Sends the pedometer's log lines to LuckyCatLogger under the caller's tag. log and logException
 * write only in a debug build; logError always writes.
 */
package com.bytedance.ug.sdk.pedometer.impl.util;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

/**
 * The pedometer's log, written through LuckyCat's logger.
 */
public class PedometerLog {
    public static void log(String tag, String message) {
        LuckyCatLogger.debug(tag, message);
    }

    public static void logException(String tag, String message, Throwable t) {
        // The throwable appears only through its toString, with no stack trace.
        LuckyCatLogger.debug(tag, message + ": " + t);
    }

    public static void logError(String tag, String message, Throwable t) {
        LuckyCatLogger.error(tag, message, t);
    }
}
