package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public interface AppLogListener extends AppLog.EventListener {

    /**
     * Static bodies that implementers delegate to. isEnabled yields true and the rest do nothing.
     */
    public static final class Defaults {
        public static boolean isEnabled(AppLogListener appLogListener) {
            return true;
        }

        public static void onEvent(AppLogListener appLogListener, JSONObject json) {
        }

        public static void onPause(AppLogListener appLogListener) {
        }

        public static void setFlag(AppLogListener appLogListener, boolean flag) {
        }
    }

    boolean isEnabled();

    /**
     * onEvent, onPause and setFlag override AppLog.EventListener methods, with the Defaults'
     * bodies for a listener that keeps no records.
     */
    @Override
    default void onEvent(JSONObject event) {
        Defaults.onEvent(this, event);
    }

    @Override
    default void onPause() {
        Defaults.onPause(this);
    }

    @Override
    default void setFlag(boolean flag) {
        Defaults.setFlag(this, flag);
    }

    /**
     * The log started on its server: the listener sets up the services it logs through. A
     * listener with none leaves it.
     */
    default void initServices() {
    }

    /**
     * The log's state changed (on: it is running).
     */
    default void onStateChanged(boolean state) {
    }

    /**
     * The log server's settings for the app's log (batch_event_interval, send_launch_timely).
     */
    default void applyRemoteConfig(JSONObject data) {
    }
}
