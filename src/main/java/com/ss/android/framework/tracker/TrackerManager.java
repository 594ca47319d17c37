package com.ss.android.framework.tracker;

import android.content.Context;
import android.util.Log;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.tracking.Checks;
import com.ss.android.framework.tracking.ChecksProvider;
import com.ss.android.utils.kit.DebugUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Where finished statistic events go. The sender hands each event to the event listener of the
 * bound ChecksProvider's configuration (the app log); the listener hands it, by name, to the
 * configuration's JSON listener and to every listener added here.
 */
public class TrackerManager {
    private static final String TAG = "TrackerManager";
    private static final TrackerManager INSTANCE = new TrackerManager();

    public interface EventSender {
        void sendEvent(Context context, String category, String eventName, JSONObject json, long time,
                       boolean isRealtime, int type);
    }

    public interface EventListener {
        void onEvent(String eventName, JSONObject json);
    }

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Checks checks;

    private final EventSender eventSender = new EventSender() {
        @Override
        public void sendEvent(Context context, String category, String eventName, JSONObject json, long time,
                              boolean isRealtime, int type) {
            Checks current = getChecks();
            if (current != null && current.getEventListener() != null) {
                current.getEventListener().dispatchEvent(context, category, eventName, json, time, isRealtime, type);
            } else {
                // No app log bound: the event still shows in the log.
                Log.i(TAG, category + "/" + eventName + " " + json);
            }
        }
    };

    private final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String eventName, JSONObject json) {
            Checks current = getChecks();
            if (current != null && current.getJsonListener() != null) {
                current.getJsonListener().onJson(eventName, json);
            }
            for (EventListener listener : listeners) {
                listener.onEvent(eventName, json);
            }
        }
    };

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public EventSender getEventSender() {
        return eventSender;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * In debug builds misuse of the event API throws instead of being dropped.
     */
    public boolean isStrictMode() {
        return DebugUtils.isDebugMode();
    }

    private Checks getChecks() {
        if (checks == null) {
            ChecksProvider provider = ServiceFactory.getServiceOrNull(ChecksProvider.class);
            if (provider != null) {
                checks = provider.getChecks();
            }
        }
        return checks;
    }
}
