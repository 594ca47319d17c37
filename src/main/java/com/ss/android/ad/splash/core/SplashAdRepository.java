/*
 * Keeps one process-wide list of the last loaded splash ads; setSplashAdList swaps the whole list,
 * and readers get it by reference.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.share.SplashAd;

import java.util.List;

/**
 * The splash ads of the ad server's last answer, that the selector picks from.
 */
public class SplashAdRepository {
    private static volatile SplashAdRepository instance;
    /**
     * Volatile, so a list set on the loader thread is seen by other threads; null until a load
     * yields a list.
     */
    private volatile List<SplashAd> splashAdList;

    public static SplashAdRepository getInstance() {
        if (instance == null) {
            synchronized (SplashAdRepository.class) {
                if (instance == null) {
                    instance = new SplashAdRepository();
                }
            }
        }
        return instance;
    }

    public List<SplashAd> getSplashAdList() {
        return splashAdList;
    }

    public void setSplashAdList(List<SplashAd> list) {
        splashAdList = list;
    }
}
