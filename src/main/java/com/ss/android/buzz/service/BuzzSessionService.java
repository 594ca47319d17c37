package com.ss.android.buzz.service;

/**
 * The app's use sessions: told when the app leaves the foreground, which ends the session.
 */
public interface BuzzSessionService {
    void onAppBackground();

    /**
     * How long, in milliseconds, the last ended session lasted.
     */
    long getLastSessionDuration();
}
