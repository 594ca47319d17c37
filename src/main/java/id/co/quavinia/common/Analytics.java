package id.co.quavinia.common;

import android.content.Context;

import org.json.JSONException;

import id.co.quavinia.common.tracker.TrackEventData;
import id.co.quavinia.util.AppLogger;

/**
 * The older version's event tracker: each event goes to the app's debug log as JSON.
 */
public class Analytics {

    public static void track(Context context, TrackEventData data) {
        try {
            AppLogger.log("Analytics", data.toJson().toString());
        } catch (JSONException e) {
            AppLogger.log("Analytics", "event not written: " + e.getMessage());
        }
    }

    /** An event that has only its name. */
    public static void logEvent(String name) {
        AppLogger.log("Analytics", name);
    }

    /** The screens events are counted under. */
    public enum TrackerCategory {
        KGaVideoDetailAct
    }

    /** An event with its data; sendNow is whether it goes out at once rather than with the next batch (here both are logged). */
    public static void trackEvent(Context context, TrackEventData data, boolean sendNow) {
        track(context, data);
    }

    /** An event of the app's own counts, by name with its values. */
    public static void trackInternal(String name, java.util.Map<String, String> values) {
        AppLogger.log("Analytics", name + " " + new org.json.JSONObject(values));
    }

    public static void trackScreen(Context context, String screen) {
        AppLogger.log("Analytics", "screen " + screen);
    }

    /** An action on a screen, with its label. */
    public static void trackEvent(Context context, TrackerCategory category, String action, String label) {
        AppLogger.log("Analytics", category + " " + action + " " + label);
    }

    public static void trackAction(Context context, TrackerCategory category, String action) {
        trackEvent(context, category, action, "");
    }

    public static void sendEvent(Context context, TrackEventData data, boolean sendNow) {
        track(context, data);
    }

    public static void recordEvent(Context context, TrackEventData data) {
        track(context, data);
    }

    private static final java.util.Map<String, Integer> counters = new java.util.HashMap<>();

    /** Counts one more of name. */
    public static synchronized void logCounter(String name) {
        counters.merge(name, 1, Integer::sum);
        AppLogger.log("Analytics", name + " = " + counters.get(name));
    }

    public static void logEventWithParams(String name, java.util.Map<String, String> params) {
        trackInternal(name, params);
    }
}
