/*
 * A shared SharedPreferences file, "luckycat_pedometer", read and written by key with int and
 * string getters and setters. One instance serves the whole app.
 */
package com.bytedance.ug.sdk.pedometer.impl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pedometer's saved day: its date, start and estimated steps and today's total.
 */
public class PedometerStorage {
    private static volatile PedometerStorage instance;
    private final SharedPreferences prefs;

    private PedometerStorage(Context context) {
        prefs = context.getSharedPreferences("luckycat_pedometer", Context.MODE_PRIVATE);
    }

    public static PedometerStorage getInstance(Context context) {
        // Double-checked locking; the field is volatile, so a second thread never sees a
        // half-built instance.
        if (instance == null) {
            synchronized (PedometerStorage.class) {
                if (instance == null) {
                    // The application context is kept, so the instance holds no activity. Contexts
                    // passed on later calls are ignored.
                    instance = new PedometerStorage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background; getInt sees the new value at once.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
