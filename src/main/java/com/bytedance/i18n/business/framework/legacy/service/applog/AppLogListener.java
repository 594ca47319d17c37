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
     * onEvent, onPause and setFlag override AppLog.EventListener methods. isEnabled is the only
     * method added here.
     */
    @Override
    void onEvent(JSONObject jSONObject);

    @Override
    void onPause();

    @Override
    void setFlag(boolean z);
}
