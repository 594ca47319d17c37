package id.co.quavinia.util;

/**
 * The article list pager's debug log, written through the app's logger.
 */
public class Logger {

    public static void log(String tag, String message) {
        AppLogger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        AppLogger.log(tag, message);
    }
}
