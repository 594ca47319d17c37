package id.co.quavinia.util;

import android.util.Log;

/**
 * Debug log of the app's older version: each line goes to logcat under its caller's tag.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
