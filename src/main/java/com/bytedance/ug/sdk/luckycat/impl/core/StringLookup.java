package com.bytedance.ug.sdk.luckycat.impl.core;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ReadyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the LuckyCat settings are known (stored from an earlier start or fetched now); work
 * that reads them waits for that.
 */
public class StringLookup {
    private static final StringLookup INSTANCE = new StringLookup();

    private final List<ReadyCallback> callbacks = new ArrayList<>();
    private boolean ready;

    public static StringLookup getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isReady() {
        if (!ready && !TextUtils.isEmpty(LuckyCatSettings.getInstance().initSettings)) {
            ready = true;
        }
        return ready;
    }

    /**
     * Runs the callback once the settings are known: now, if they already are.
     */
    public void addReadyCallback(ReadyCallback callback) {
        synchronized (this) {
            if (!isReady()) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onReady();
    }

    public void markReady() {
        List<ReadyCallback> waiting;
        synchronized (this) {
            ready = true;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (ReadyCallback callback : waiting) {
            callback.onReady();
        }
    }
}
