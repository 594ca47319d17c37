package com.ss.android.uilib;

import android.view.View;

/**
 * A click listener that takes one click of a quick burst: clicks within 500 ms of the last taken
 * one are dropped.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500L;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClick != 0L && now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
