/*
 * Logging sink for errors, string events and metrics, and JSON events given directly or filled in
 * by a builder function.
 */
package com.bd.i18n.lib.slowboat.service;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AnalyticsLogger {
    void logError(Throwable throwable);

    void logEvent(String event, String value);

    void logEventWith(String event, Function1<? super JSONObject, Unit> builder);

    void logJsonEvent(String event, JSONObject params);

    void logMetric(String event, String value);
}
