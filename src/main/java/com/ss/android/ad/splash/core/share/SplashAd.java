package com.ss.android.ad.splash.core.share;

import com.ss.android.ad.splash.common.AdItem;
import com.ss.android.ad.splash.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A splash ad as the selector and the video pager see it: its type (0 and 4 show on their own), the
 * time it may show in, its picture, its videos and how they play, and the playable ads that may
 * show in its place.
 */
public class SplashAd implements AdItem {
    private final long id;
    private final int splashType;
    private final long displayStartTime;
    private final long displayEndTime;
    private final MaterialInfo imageInfo;
    private final int playMode;
    private final SplashAdInfo2 primaryVideoInfo;
    private final SplashAdInfo2 secondaryVideoInfo;
    private final List<SplashAd> playableAds = new ArrayList<>();

    public SplashAd(long id, int splashType, long displayStartTime, long displayEndTime, MaterialInfo imageInfo,
                    int playMode, SplashAdInfo2 primaryVideoInfo, SplashAdInfo2 secondaryVideoInfo) {
        this.id = id;
        this.splashType = splashType;
        this.displayStartTime = displayStartTime;
        this.displayEndTime = displayEndTime;
        this.imageInfo = imageInfo;
        this.playMode = playMode;
        this.primaryVideoInfo = primaryVideoInfo;
        this.secondaryVideoInfo = secondaryVideoInfo;
    }

    @Override
    public long getId() {
        return id;
    }

    public int getSplashType() {
        return splashType;
    }

    public long getDisplayStartTime() {
        return displayStartTime;
    }

    public long getDisplayEndTime() {
        return displayEndTime;
    }

    public MaterialInfo getImageInfo() {
        return imageInfo;
    }

    /**
     * An ad with an id and a picture to show.
     */
    public boolean isDataValid() {
        return id > 0 && imageInfo != null && !StringUtils2.isEmpty(imageInfo.url);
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

    public List<SplashAd> getPlayableAds() {
        return playableAds;
    }
}
