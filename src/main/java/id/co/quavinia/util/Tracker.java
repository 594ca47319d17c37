package id.co.quavinia.util;

import android.content.Context;
import android.util.Pair;

/**
 * The list pages' event and screen tracking, written to the app's debug log.
 */
public class Tracker {

    public enum GaCategory {
        KGaNewsListAct("News List")
        ;

        private final String label;

        GaCategory(String label) {
            this.label = label;
        }
    }

    public static void logEvent(String event, Pair<String, String> param) {
        AppLogger.log("Tracker", "event " + event + " " + param.first + "=" + param.second);
    }

    public static void trackGaEvent(Context context, GaCategory category, String action, String label) {
        AppLogger.log("Tracker", "ga " + category.label + " / " + action + " / " + label);
    }

    public static void trackScreen(Context context, String screen) {
        AppLogger.log("Tracker", "screen " + screen);
    }
}
