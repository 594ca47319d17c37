/*
 * Every method writes one line under the tag "Tracker" through AppLogger, and the line's first
 * word tells its kind: event, ga, screen, action, session or message. Most overloads only forward
 * to a few writers, so lines from logEvent, trackAction, sendAnalytics and track with an
 * AnalyticsEvent look alike. Only startScreen and stopScreen read the context, for its class name;
 * every other method ignores it.
 */
package id.co.quavinia.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.Map;

import id.co.shared.sdk.analytics.SessionType;

/**
 * The list pages' event and screen tracking, written to the app's debug log.
 */
public class Tracker {

    /**
     * The categories of trackGaEvent, each logged by its label rather than its constant name.
     */
    public enum GaCategory {
        KGaNewsListAct("News List"),
        KGaCommentAct("Comment")
        ;

        private final String label;

        GaCategory(String label) {
            this.label = label;
        }
    }

    /** The screens of the Google Analytics events. */
    public enum GaScreen {
        KGaNewsListAct("News List"),
        KGaTrendingAct("Trending")
        ;

        /**
         * Read by sendGaEvent, so GaScreen.KGaTrendingAct gives "ga Trending / ..." in the line.
         */
        private final String label;

        GaScreen(String label) {
            this.label = label;
        }
    }

    /** What a reader did to an item (the action log's type). */
    public enum ActionType {
        KComment
    }

    /** What a list page reports: a refresh, a tap on an item, the items shown. */
    public enum AnalyticsEvent {
        /**
         * Logged by constant name, since this enum has no label; KRefresh appears as "KRefresh".
         */
        KRefresh, KClick, KShow, KActive, KDeActive, KConfirm, KDecline, KDefer, KNav, KRateBaBe
    }

    /** The main page's Google Analytics actions. */
    public enum GaAction {
        KGaHomeAct("Home"),
        KGaRateBabeAct("Rate App"),
        KGaNotificationAct("Notification")
        ;

        /**
         * Read by track(Context, GaAction, ...), so KGaRateBabeAct logs as "Rate App".
         */
        private final String label;

        GaAction(String label) {
            this.label = label;
        }
    }

    /**
     * param is dereferenced, so it must not be null; its first and second print as name=value, and
     * a null part prints as "null".
     */
    public static void logEvent(String event, Pair<String, String> param) {
        AppLogger.log("Tracker", "event " + event + " " + param.first + "=" + param.second);
    }

    public static void trackGaEvent(Context context, GaCategory category, String action, String label) {
        // Example: category KGaNewsListAct, action "tap" and label "x" give "ga News List / tap /
        // x".
        AppLogger.log("Tracker", "ga " + category.label + " / " + action + " / " + label);
    }

    public static void trackScreen(Context context, String screen) {
        AppLogger.log("Tracker", "screen " + screen);
    }

    public static void logSimpleEvent(Context context, String event, String value) {
        AppLogger.log("Tracker", "event " + event + " " + value);
    }

    /** An event with its properties, names[i] taking values[i]. */
    public static void logEventWithProperties(Context context, String event, String[] names, String[] values) {
        StringBuilder line = new StringBuilder("event ").append(event);
        // The loop runs over names, so values must have at least as many entries or an
        // ArrayIndexOutOfBoundsException is thrown; extra values are dropped. With names {"a"} and
        // values {"1"}, the event "e" logs as "event e a=1".
        for (int i = 0; i < names.length; i++) {
            line.append(' ').append(names[i]).append('=').append(values[i]);
        }
        AppLogger.log("Tracker", line.toString());
    }

    public static void trackAction(Context context, ActionType type, double value, Map<String, String> params) {
        // The value prints as a double and params by Map.toString, so 2 with {id=7} gives "action
        // KComment 2.0 {id=7}".
        AppLogger.log("Tracker", "action " + type + " " + value + " " + params);
    }

    /** A list page's event, with its item, location and data values. */
    public static void logEvent(Context context, AnalyticsEvent event, double value, Map<String, String> params) {
        // Shares the "action" prefix with trackAction, so the two kinds of line differ only in the
        // constant's name.
        AppLogger.log("Tracker", "action " + event + " " + value + " " + params);
    }

    public static void trackAction(Context context, AnalyticsEvent event, double value, Map<String, String> params) {
        logEvent(context, event, value, params);
    }

    public static void logEvent(Context context, String event, String[] names, String[] values) {
        logEventWithProperties(context, event, names, values);
    }

    public static void logEvent(String event) {
        AppLogger.log("Tracker", "event " + event);
    }

    public static void trackEvent(Context context, String event) {
        logEvent(event);
    }

    public static void sendGaEvent(Context context, GaScreen screen, String action, String label) {
        AppLogger.log("Tracker", "ga " + screen.label + " / " + action + " / " + label);
    }

    public static void sendAnalytics(Context context, AnalyticsEvent event, double value, Map<String, String> params) {
        logEvent(context, event, value, params);
    }

    /**
     * A session start or end is logged as a screen start or stop.
     */
    public static void startSession(Context context, String screen) {
        startScreen(context, screen);
    }

    public static void endSession(Context context) {
        stopScreen(context);
    }

    public static void trackScreenView(Context context, String screen) {
        trackScreen(context, screen);
    }

    /** A screen's visit begins (onStart) and ends (onStop). */
    public static void startScreen(Context context, String screen) {
        // The context's simple class name tells which page the visit belongs to; stopScreen logs
        // only that name, with no screen.
        AppLogger.log("Tracker", "screen start " + screen + " " + context.getClass().getSimpleName());
    }

    public static void stopScreen(Context context) {
        AppLogger.log("Tracker", "screen stop " + context.getClass().getSimpleName());
    }

    /** The main page's event, with its item, location and data values. */
    public static void track(Context context, AnalyticsEvent event, int value, Map<String, String> params) {
        // The int value widens to double, so 3 logs as "3.0".
        logEvent(context, event, value, params);
    }

    public static void track(Context context, GaAction action, String event, String label) {
        AppLogger.log("Tracker", "ga " + action.label + " / " + event + " / " + label);
    }

    public static void track(Context context, SessionType sessionType) {
        // The enum's name is logged, for example "session FIRST_OPEN".
        AppLogger.log("Tracker", "session " + sessionType);
    }

    public static void track(String event, Pair<String, String> param) {
        logEvent(event, param);
    }

    /** An event with its parameters (the ad networks' rating events). */
    public static void track(Context context, String event, Bundle params) {
        // The Bundle prints by its own toString.
        AppLogger.log("Tracker", "event " + event + " " + params);
    }

    public static void track(Context context, String event, Map<String, Object> values) {
        AppLogger.log("Tracker", "event " + event + " " + values);
    }

    public static void trackMessage(Context context, String message) {
        AppLogger.log("Tracker", "message " + message);
    }
}
