/*
 * Do-nothing PolarisLogger. It reports itself disabled, returns an empty session id and a zero
 * timestamp, and discards every logged event.
 */
package com.ss.android.buzz.polaris;

import org.json.JSONObject;

public final class PolarisLoggerNoOp implements PolarisLogger {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public void logEvent(String event, JSONObject params) {

    }
}
