package com.ss.android.framework.statistic;

/**
 * The statistic package's name for the app's exception logger; logs through
 * com.ss.android.utils.ExceptionLogger.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable throwable) {
        com.ss.android.utils.ExceptionLogger.log(throwable);
    }
}
