/*
 * Logs each recovered error and hands it to the error service found through ServiceFactory; every
 * other entry point funnels into one of the two report methods, for throwables or messages.
 */
package com.ss.android.utils;

import android.util.Log;

import com.bytedance.i18n.service.ServiceFactory;

/**
 * Reports unexpected errors that the app recovers from: they are logged, and handed on to the
 * error reporting service when one is registered.
 */
public final class ErrorReporter {

  private static final String TAG = "ErrorReporter";

  private ErrorReporter() {
  }

  public static void report(Throwable throwable) {
    // Logging comes first, so the error still reaches the log when no service is bound.
    Log.e(TAG, "reported error", throwable);
    com.bytedance.i18n.foundation.config.error.ErrorReporter reporter = service();
    if (reporter != null) {
      reporter.reportThrowable(throwable);
    }
  }

  public static void reportToBugly(Throwable throwable) {
    report(throwable);
  }

  public static void reportError(Throwable throwable) {
    report(throwable);
  }

  public static void reportError(String message) {
    report(message);
  }

  public static void reportException(Throwable throwable) {
    report(throwable);
  }

  public static void report(String message) {
    Log.e(TAG, message);
    com.bytedance.i18n.foundation.config.error.ErrorReporter reporter = service();
    if (reporter != null) {
      // Messages reach the service under this class's tag.
      reporter.reportMessage(TAG, message);
    }
  }

  public static void reportMessage(String message) {
    report(message);
  }

  public static void reportThrowable(Throwable throwable) {
    report(throwable);
  }

  /**
   * Looked up on each report rather than kept; null means only the log gets the error.
   */
  private static com.bytedance.i18n.foundation.config.error.ErrorReporter service() {
    return ServiceFactory.getServiceOrNull(
        com.bytedance.i18n.foundation.config.error.ErrorReporter.class);
  }
}
