/*
 * While switched on, sends each event TrackerManager passes to its listeners to the verify url as
 * a POST. The JSON body holds the event name, a copy of its params and the local time. Posts go
 * out on a background thread. setSenderEnable adds or removes the one listener, and a repeat call
 * with the current value does nothing. The url can change at any time; while it is null or empty,
 * events are dropped, and failed posts are only logged.
 */
package com.ss.android.common.util;

import android.util.Log;

import com.ss.android.framework.tracker.TrackerManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event verification (ET verify): while enabled, every finished event is also posted, as JSON, to
 * the verify host set in the debug settings, so that a tester sees the events of the device.
 */
public class EventsSender {
    private static final String TAG = "EventsSender";
    private static final EventsSender INSTANCE = new EventsSender();

    /**
     * One thread, so posts go out one at a time, in the order the events arrived.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept in one field so that removeEventListener gets the same object addEventListener was
     * given.
     */
    private final TrackerManager.EventListener listener = this::post;
    private volatile String etVerifyUrl;
    private boolean enabled;

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setEtVerifyUrl(String url) {
        etVerifyUrl = url;
    }

    public synchronized void setSenderEnable(boolean enable) {
        if (enable == enabled) {
            return;
        }
        enabled = enable;
        if (enable) {
            TrackerManager.getInstance().addEventListener(listener);
        } else {
            TrackerManager.getInstance().removeEventListener(listener);
        }
    }

    private void post(String eventName, JSONObject params) {
        // Read once, so the check and the queued post use the same url even if setEtVerifyUrl runs
        // in between.
        final String url = etVerifyUrl;
        if (url == null || url.isEmpty()) {
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("event", eventName);
            // Copied through its text, so later changes to the caller's params do not reach the
            // queued body.
            body.put("params", params != null ? new JSONObject(params.toString()) : new JSONObject());
            body.put("local_time_ms", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, "bad event " + eventName, e);
            return;
        }
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code makes the request complete; the code itself is not
                // used.
                connection.getResponseCode();
            } catch (Exception e) {
                Log.w(TAG, "post to " + url + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
