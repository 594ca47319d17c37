/*
 * Stands in for ALog of the maker's native logging SDK (agile logger), which can't be had. It
 * keeps the level set with a(level) (android.util.Log's levels, 2 verbose to 6 error); nothing is
 * written to log files.
 */
package com.ss.android.agilelogger;

public class ALog {
    private static volatile int level = 5;

    public static void a(int logLevel) {
        level = logLevel;
    }
}
