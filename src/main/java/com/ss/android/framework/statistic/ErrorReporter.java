/*
 * Every public method ends in report. report first writes the throwable to the Android log under
 * one tag, then passes it on to the reporter service when the lookup returns one.
 */
package com.ss.android.framework.statistic;

import android.util.Log;

import com.bytedance.i18n.service.ServiceFactory;

/**
 * Non-fatal errors: logged, then handed to the bound error reporter service when there is one.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable t) {
        // t must not be null, since getMessage is called on it. String.valueOf turns a null
        // message into the text null.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
        com.bytedance.i18n.foundation.config.error.ErrorReporter reporter =
            ServiceFactory.getServiceOrNull(com.bytedance.i18n.foundation.config.error.ErrorReporter.class);
        // When no service is bound the lookup gives null, and the log line is all that is written.
        if (reporter != null) {
            reporter.reportThrowable(t);
        }
    }

    public static void reportError(Throwable e) {
        report(e);
    }

    public static void reportException(Throwable e) {
        report(e);
    }

    public static void reportNonFatal(Throwable t) {
        report(t);
    }

    public static void reportThrowable(Throwable t) {
        report(t);
    }

    public static void logException(Throwable t) {
        report(t);
    }

    public static void logThrowable(Throwable t) {
        report(t);
    }
}
