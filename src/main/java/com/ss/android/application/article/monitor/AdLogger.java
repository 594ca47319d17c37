/*
 * A single shared instance turns each ad-picture monitor call into a MonitorEvent, whose event
 * name is fixed by the method. It fills the event's parameters one key at a time and hands it to
 * EventDispatcher.sendEvent. The one-key event goes through the send helper. The two events with
 * several keys build their MonitorEvent inline.
 */
package com.ss.android.application.article.monitor;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.json.JSONObject;

/**
 * Monitor events of the ads' pictures: a splash picture's download start and result, a GIF's
 * state; each goes to the event log.
 */
public class AdLogger {
    private static final AdLogger INSTANCE = new AdLogger();

    public static AdLogger getInstance() {
        return INSTANCE;
    }

    public void logDownloadStart(String tag) {
        send("rd_ad_download_start", "tag", tag);
    }

    public void logDownloadResult(boolean success, String tag, long adId, int retryCount) {
        MonitorEvent event = new MonitorEvent("rd_ad_download_result");
        event.put("success", success);
        event.put("tag", tag);
        event.put("ad_id", adId);
        event.put("retry_count", retryCount);
        EventDispatcher.sendEvent(event);
    }

    public void logGifState(String state, String message) {
        MonitorEvent event = new MonitorEvent("rd_splash_gif_state");
        event.put("state", state);
        event.put("message", message);
        EventDispatcher.sendEvent(event);
    }

    private void send(String name, String key, Object value) {
        MonitorEvent event = new MonitorEvent(name);
        event.put(key, value);
        EventDispatcher.sendEvent(event);
    }

    static class MonitorEvent extends JsonAsyncEvent {
        private final String name;

        MonitorEvent(String name) {
            this.name = name;
        }

        /**
         * Each call wraps one pair in its own JSONObject and passes it to putJsonObjects, so
         * several puts add several pairs to the same event. A pair that JSONObject rejects is
         * dropped without notice, and the empty object is still passed on.
         */
        void put(String key, Object value) {
            JSONObject json = new JSONObject();
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
            putJsonObjects(json);
        }

        /**
         * The name comes from the constructor, so this one class serves every event this logger
         * sends.
         */
        @Override
        public String getEventName() {
            return name;
        }
    }
}
