package com.ss.android.framework.handler;

import android.os.SystemClock;

import com.ss.android.application.app.core.util.slardar.alog.ALog2;

/**
 * Times a page's stay: from its creation to its release, written to the app's log.
 */
public class StatsTracker {
    private static final String TAG = "StatsTracker";
    private final long start = SystemClock.elapsedRealtime();
    private boolean released = false;

    public void release() {
        if (released) {
            return;
        }
        released = true;
        ALog2.info(TAG, "stay " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
