/*
 * Counts a null string as empty, like one of length zero.
 */
package com.ss.android.ad.splash.utils;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
