package com.ss.android.framework.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.utils.kit.collection.ListenerList;

/**
 * The app's local settings file ("app_setting"): the SettingsSavers registered here load their
 * values from it (resetState) and write them back into it (refresh). It also keeps whether the
 * user settings were sent to the server, and the event sender host with the time it was set.
 */
public class LocalSettingManager {
    private static final String PREFS_NAME = "app_setting";
    private static final String KEY_SETTINGS_SENT = "user_settings_sent";
    private static final String KEY_EVENT_HOST = "event_sender_host";
    private static final String KEY_EVENT_HOST_TIME = "event_sender_host_record_time";

    private static volatile LocalSettingManager instance;

    private final ListenerList<SettingsSaver> savers = new ListenerList<>();

    public static LocalSettingManager getInstance() {
        if (instance == null) {
            synchronized (LocalSettingManager.class) {
                if (instance == null) {
                    instance = new LocalSettingManager();
                }
            }
        }
        return instance;
    }

    public void addListener(SettingsSaver saver) {
        savers.add(saver);
    }

    /**
     * Every registered saver reloads its values from the file.
     */
    public void resetState(Context context) {
        for (SettingsSaver saver : savers) {
            saver.loadSettings(context);
        }
    }

    /**
     * Every registered saver writes its values into one edit of the file, which is then applied.
     */
    public void refresh(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (SettingsSaver saver : savers) {
            saver.saveSettings(editor);
        }
        editor.apply();
    }

    public void setFlag(Context context, boolean sent) {
        prefs(context).edit().putBoolean(KEY_SETTINGS_SENT, sent).apply();
    }

    public boolean isFlagSet(Context context) {
        return prefs(context).getBoolean(KEY_SETTINGS_SENT, false);
    }

    public String getHostString() {
        return GlobalState.apiHost;
    }

    public void saveSendTime(long time) {
        prefs(GlobalState.application).edit().putLong(KEY_EVENT_HOST_TIME, time).apply();
    }

    public void saveEventHost(String host) {
        prefs(GlobalState.application).edit().putString(KEY_EVENT_HOST, host).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
