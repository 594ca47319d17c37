package com.ss.android.utils;

/**
 * ErrorReporter under the name the sign-in and account pages use.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        ErrorReporter.report(throwable);
    }
}
