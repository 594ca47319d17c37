/*
 * Three aliases, each passing the throwable straight to ErrorReporter.report, which logs it and
 * forwards it to any bound reporter.
 */
package com.ss.android.framework.statistic;

/**
 * The push code's name for ErrorReporter.
 */
public class ErrorLogger {
    public static void logException(Throwable t) {
        ErrorReporter.report(t);
    }

    public static void logThrowable(Throwable t) {
        ErrorReporter.report(t);
    }

    public static void reportThrowable(Throwable t) {
        ErrorReporter.report(t);
    }
}
