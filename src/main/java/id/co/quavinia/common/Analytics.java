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
}
