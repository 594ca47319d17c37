/*
 * Logs named ad events, optionally with a value, or with success, duration and code.
 */
package com.ss.android.application.article.ad.handler;

public interface AdEventLogger {

  void logEvent(String event);

  void logEventWithValue(String event, String value);

  void logEventDetailed(boolean success, String event, long duration, int code);
}
