package com.ss.android.utils.kit.string;

import android.net.Uri;
import android.util.Patterns;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal; a null never equals a string, not even an empty one.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The query parameter's value, or null when the uri or the parameter is missing or the uri
     * is not hierarchical.
     */
    public static String getParameterString(Uri uri, String key) {
        if (uri == null || isEmpty(key)) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Player time: "m:ss" under an hour, "h:mm:ss" from an hour on; 65000 ms gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = Math.max(0L, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static long string2Long(String str, long defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
