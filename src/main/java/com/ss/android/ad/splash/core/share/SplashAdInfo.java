package com.ss.android.ad.splash.core.share;

/**
 * An ad of the ad server's answer as the controller keeps it: its id and label.
 */
public class SplashAdInfo {
    private final long id;
    private final String label;

    public SplashAdInfo(long id, String label) {
        this.id = id;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
