package com.ss.android.uilib;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on to doClick only when at least the interval has gone by
 * since the last click it passed on, so a quick double tap opens a page once. Subclasses override
 * doClick or its other name, onDebouncedClick.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final long DEFAULT_INTERVAL = 500L;
    public static final long defaultInterval = DEFAULT_INTERVAL;
    public static final long MIN_CLICK_INTERVAL = DEFAULT_INTERVAL;
    public static final long DEBOUNCE_INTERVAL = DEFAULT_INTERVAL;
    public static final long max_click_interval_time = DEFAULT_INTERVAL;
    public static final long debounceInterval = DEFAULT_INTERVAL;
    public static final long interval = DEFAULT_INTERVAL;

    private final long clickInterval;
    private long lastClickTime = 0L;

    public DebouncedClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncedClickListener(long interval) {
        this.clickInterval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public void doClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    /** The other name of onDebouncedClick. */
    public void onSingleClick(View v) {
        onClickDebounce(v);
    }

    /** A third name of onDebouncedClick. */
    public void onClickDebounce(View v) {
    }
}
