package com.ss.android.ad.splash.core.share;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The ad server's splash answer as the controller reads it: its flags (4 stop splash ads and clear
 * the caches, 2 clear the caches, 1 drop the kept files of the listed ad ids), those ad ids, and its
 * ads (also as id to label, in order).
 */
public class SplashAdData {
    private final int flags;
    private final List<Long> adIds;
    private final List<SplashAdInfo> splashAdInfos;
    private final LinkedHashMap<Long, String> splashAdMap = new LinkedHashMap<>();

    public SplashAdData(int flags, List<Long> adIds, List<SplashAdInfo> splashAdInfos) {
        this.flags = flags;
        this.adIds = adIds;
        this.splashAdInfos = splashAdInfos;
        for (SplashAdInfo info : splashAdInfos) {
            splashAdMap.put(info.getId(), info.getLabel());
        }
    }

    public int getFlags() {
        return flags;
    }

    public List<Long> getAdIds() {
        return adIds;
    }

    public List<SplashAdInfo> getSplashAdInfos() {
        return splashAdInfos;
    }

    public LinkedHashMap<Long, String> getSplashAdMap() {
        return splashAdMap;
    }
}
