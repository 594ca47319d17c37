package com.ss.android.buzz.polaris;

import org.json.JSONObject;

/**
 * Logging entry point for Polaris; callers can check isEnabled before building params.
 */
public interface PolarisLogger {

    boolean isEnabled();

    String getSessionId();

    long getTimestamp();

    void logEvent(String event, JSONObject params);

}
