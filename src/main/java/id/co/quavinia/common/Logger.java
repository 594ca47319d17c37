package id.co.quavinia.common;

import id.co.quavinia.util.AppLogger;

/**
 * The list pages' debug log, written through the app's logger.
 */
public class Logger {

    public static void log(String tag, String message) {
        AppLogger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        AppLogger.log(tag, message);
    }

    public static void i(String tag, String message) {
        AppLogger.log(tag, message);
    }
}
