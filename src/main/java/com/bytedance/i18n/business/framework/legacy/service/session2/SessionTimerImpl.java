package com.bytedance.i18n.business.framework.legacy.service.session2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

/**
 * The app's clock set to the server's time: setElapsed tells it what time it is now, and elapsed
 * goes on from there with the device clock. Once a key is set, the difference to the device clock
 * is kept in the preferences under that key, so it outlives the process.
 */
@ServiceBinding(SessionTimer.class)
public class SessionTimerImpl implements SessionTimer {
    private static final String PREFS_NAME = "session_timer";

    private volatile long offset;
    private volatile String key;

    /**
     * Whether the clock's now lies between the two bounds, both included.
     */
    @Override
    public boolean isInRange(long startTime, long endTime) {
        long now = getElapsed();
        return now >= startTime && now <= endTime;
    }

    @Override
    public long getElapsed() {
        return System.currentTimeMillis() + offset;
    }

    @Override
    public void setElapsed(long time) {
        offset = time - System.currentTimeMillis();
        String k = key;
        if (k != null) {
            prefs().edit().putLong(k, offset).apply();
        }
    }

    @Override
    public void setKey(String setting) {
        key = setting;
        if (setting != null) {
            offset = prefs().getLong(setting, offset);
        }
    }

    private SharedPreferences prefs() {
        return AppInit.INSTANCE.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
