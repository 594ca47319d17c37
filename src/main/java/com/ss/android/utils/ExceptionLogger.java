package com.ss.android.utils;

import android.util.Log;

/**
 * Logs exceptions that are expected now and then and are handled where they are caught.
 */
public final class ExceptionLogger {

  private static final String TAG = "ExceptionLogger";

  private ExceptionLogger() {
  }

  public static void log(Throwable throwable) {
    Log.w(TAG, throwable);
  }
}
