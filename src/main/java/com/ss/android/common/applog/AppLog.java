package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.service.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app log: each event is put into one JSON record and handed to the enabled AppLogListener
 * services.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Hears each event record, and when the log pauses.
     */
    public interface EventListener {
        void onEvent(JSONObject event);

        void onPause();

        void setFlag(boolean flag);
    }

    /**
     * Logs one event. category "event_v3" names an event by tag alone; the other fields are kept
     * only when set.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            JSONObject extJson) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("tag", tag);
            if (label != null) {
                event.put("label", label);
            }
            if (value != 0) {
                event.put("value", value);
            }
            if (extValue != 0) {
                event.put("ext_value", extValue);
            }
            if (extJson != null) {
                event.put("params", extJson);
            }
            event.put("datetime", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, "cannot log " + tag, e);
            return;
        }
        Iterator<AppLogListener> listeners = ServiceFactory.iterator(AppLogListener.class);
        while (listeners.hasNext()) {
            AppLogListener listener = listeners.next();
            if (listener.isEnabled()) {
                listener.onEvent(event);
            }
        }
    }
}
