/*
 * Builds the list of splash ads that may show right now from the repository's list. For each
 * entry, the first playable child that is valid and inside its display window is taken in place of
 * the parent. Failing that, the parent itself is taken if it is valid, inside its window and of
 * splash type 0 or 4. Returns null when CollectionUtils reports the repository list empty, and may
 * return an empty list otherwise.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.share.SplashAd;
import com.ss.android.ad.splash.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class SplashAdSelector {
    public static volatile SplashAdSelector instance;

    /**
     * Double-checked creation on a volatile field; the lock taken is the SplashAdRepository class
     * object.
     */
    public static SplashAdSelector getInstance() {
        if (instance == null) {
            synchronized (SplashAdRepository.class) {
                if (instance == null) {
                    instance = new SplashAdSelector();
                }
            }
        }
        return instance;
    }

    public List<SplashAd> getValidAds() {
        List<SplashAd> list = SplashAdRepository.getInstance().getSplashAdList();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        List<SplashAd> firstFrameAdList = new ArrayList<>();
        // Read once, so every ad is judged against the same instant.
        long currentTime = System.currentTimeMillis();
        for (SplashAd splashAd : list) {
            if (splashAd == null) {
                continue;
            }
            boolean hasAddSpecial = false;
            List<SplashAd> playableList = splashAd.getPlayableAds();
            if (!CollectionUtils.isEmpty(playableList)) {
                for (SplashAd playableSplashAd : playableList) {
                    if (playableSplashAd == null || !playableSplashAd.isDataValid()) {
                        continue;
                    }
                    if (isValidAd(playableSplashAd, currentTime)) {
                        firstFrameAdList.add(playableSplashAd);
                        hasAddSpecial = true;
                        // Only one playable child per entry is added, and the break stops at the
                        // first match.
                        break;
                    }
                }
            }

            // Playable children skip this splash type check, which the parent must pass.
            if (!hasAddSpecial && splashAd.isDataValid() && isValidAd(splashAd, currentTime)
                    && (splashAd.getSplashType() == 0
                    || splashAd.getSplashType() == 4)) {
                firstFrameAdList.add(splashAd);
            }
        }
        return firstFrameAdList;
    }

    /**
     * Both window ends are inclusive: with start 1000 and end 2000, times 1000 through 2000 pass.
     * An ad without image info never passes.
     */
    private boolean isValidAd(SplashAd ad, long currentTime) {
        return ad != null
                && ad.getImageInfo() != null
                && ad.getDisplayStartTime() <= currentTime  /*开始时间需要小于等于当前时间*/
                && ad.getDisplayEndTime() >= currentTime; /*结束时间需要大于等于当前时间*/
    }
}
