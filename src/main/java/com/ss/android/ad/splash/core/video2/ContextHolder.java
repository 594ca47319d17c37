package com.ss.android.ad.splash.core.video2;

/**
 * Holds the play listener that a VideoController reports its playback to.
 */
public class ContextHolder {
    private final VideoEventListener listener;

    public ContextHolder(VideoEventListener listener) {
        this.listener = listener;
    }

    public VideoEventListener getListener() {
        return listener;
    }
}
