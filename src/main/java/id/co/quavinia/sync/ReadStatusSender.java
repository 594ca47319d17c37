/*
 * Builds a form body from the device id, the session id and the read ids, and posts it from a new
 * background thread. A failed request is logged instead of thrown.
 */
package id.co.quavinia.sync;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.util.AppLogger;

/**
 * Tells the server which content this device read in this session (POST /kilat/read_status with
 * device_id, session_id and the comma-separated ids), on its own thread.
 */
public class ReadStatusSender {

    private final String deviceId;
    private final String sessionId;

    public ReadStatusSender(Context context, String deviceId, String sessionId) {
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }

    public void send(List<Long> ids) {
        // Ids join with commas and no spaces: [12, 40, 7] gives "12,40,7". An empty list sends an
        // empty ids value.
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        final String form;
        try {
            form = "device_id=" + URLEncoder.encode(deviceId, "UTF-8") + "&session_id="
                    + URLEncoder.encode(String.valueOf(sessionId), "UTF-8") + "&ids=" + joined;
        } catch (IOException e) {
            // UTF-8 is always supported, so this branch only satisfies the checked exception of
            // URLEncoder.encode.
            throw new IllegalStateException(e);
        }
        // A new thread per call lets send return at once. The caller never learns whether the post
        // succeeded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsApi.post("/kilat/read_status", form);
                } catch (IOException e) {
                    AppLogger.log("ReadStatusSender", "not sent: " + e.getMessage());
                }
            }
        }).start();
    }
}
