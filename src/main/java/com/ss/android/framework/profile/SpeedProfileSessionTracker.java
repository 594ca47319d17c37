package com.ss.android.framework.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.session.SessionListener;
import com.bytedance.i18n.business.framework.legacy.service.session.SessionTracker;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * The ahead-of-time compile of the app's profile (SpeedProfileManager), as the start's AOT tasks
 * use it: a listener watches the profile and hears each compile's result, clear() marks the start
 * done and compiles once the profile is written, and the count of compiles is kept across runs.
 */
@ServiceBinding(SessionTracker.class)
public class SpeedProfileSessionTracker implements SessionTracker {
    static final String PREFS_NAME = "speed_profile";
    static final String KEY_COUNT = "compile_count";

    @Override
    public void addListener(String packageName, SessionListener listener) {
        SpeedProfileManager.startObserving(packageName, listener);
    }

    @Override
    public void clear() {
        SpeedProfileManager.onBootCompleted();
    }

    @Override
    public int getSessionCount() {
        return prefs().getInt(KEY_COUNT, 0);
    }

    @Override
    public void setSessionCount(int count) {
        prefs().edit().putInt(KEY_COUNT, count).apply();
    }

    private static SharedPreferences prefs() {
        return GlobalState.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
