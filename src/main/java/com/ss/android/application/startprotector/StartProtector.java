package com.ss.android.application.startprotector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;

/**
 * Guards the start against a crash loop: each start is counted until a page of it has resumed.
 * When several starts in a row never got that far, the app's cache is cleared before this start
 * goes on, so a broken cached file can't stop it again.
 */
public class StartProtector {
    static final String PREFS_NAME = "start_protector";
    static final String KEY_UNFINISHED_STARTS = "unfinished_starts";
    static final int MAX_UNFINISHED_STARTS = 3;

    private static final StartProtector INSTANCE = new StartProtector();

    private boolean initialized;

    public static StartProtector getInstance() {
        return INSTANCE;
    }

    public synchronized void init(final Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        final SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unfinished = prefs.getInt(KEY_UNFINISHED_STARTS, 0);
        if (unfinished >= MAX_UNFINISHED_STARTS) {
            deleteContents(application.getCacheDir());
            unfinished = 0;
        }
        prefs.edit().putInt(KEY_UNFINISHED_STARTS, unfinished + 1).commit();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The start got through: the count begins again.
                prefs.edit().putInt(KEY_UNFINISHED_STARTS, 0).apply();
                application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
