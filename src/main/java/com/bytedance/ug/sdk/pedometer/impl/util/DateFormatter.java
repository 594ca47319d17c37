/*
 * Formats a millisecond time with the given pattern in the device's time zone, using US-locale
 * names.
 */
package com.bytedance.ug.sdk.pedometer.impl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
