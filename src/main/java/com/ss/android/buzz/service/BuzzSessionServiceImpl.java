/*
 * Ends the tracked session when the app goes to the background and keeps the returned length for
 * later reads.
 */
package com.ss.android.buzz.service;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.tracking.ActivitySessionTracker;

/**
 * Ends the session ActivitySessionTracker follows and keeps its length.
 */
@ServiceBinding(BuzzSessionService.class)
public class BuzzSessionServiceImpl implements BuzzSessionService {
    /**
     * Volatile, so readers on other threads see the latest end; it holds 0 until the first
     * background.
     */
    private volatile long lastSessionDuration;

    @Override
    public void onAppBackground() {
        lastSessionDuration = ActivitySessionTracker.end();
    }

    @Override
    public long getLastSessionDuration() {
        return lastSessionDuration;
    }
}
