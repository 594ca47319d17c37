package com.ss.android.ad.splash.core.share;

/**
 * A video splash ad as its pager plays it: the primary video, the secondary one and how they play.
 */
public class SplashAd {
    private final long id;
    private final int playMode;
    private final SplashAdInfo2 primaryVideoInfo;
    private final SplashAdInfo2 secondaryVideoInfo;

    public SplashAd(long id, int playMode, SplashAdInfo2 primaryVideoInfo, SplashAdInfo2 secondaryVideoInfo) {
        this.id = id;
        this.playMode = playMode;
        this.primaryVideoInfo = primaryVideoInfo;
        this.secondaryVideoInfo = secondaryVideoInfo;
    }

    public long getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }

    public SplashAdInfo2 getPrimaryVideoInfo() {
        return primaryVideoInfo;
    }

    public SplashAdInfo2 getSecondaryVideoInfo() {
        return secondaryVideoInfo;
    }
}
