/*
 * Holds the process-wide splash ad state. A single lazily created instance receives new ad data
 * through updateData, which marks the SDK ready and then acts on the data's flag bits, either
 * clearing the stored ad lists or dropping preloaded ads by id. The getters hand out the ad list
 * or map only while the instance is not disabled, the SDK is ready and data is present. After
 * disable they keep returning null even when later updates arrive.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.share.SplashAdData;
import com.ss.android.ad.splash.core.share.SplashAdInfo;
import com.ss.android.ad.splash.utils.AdLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public class SplashAdController {

    public volatile boolean disabled;  // 外部调用 disable
    public volatile SplashAdData currentData;  // 当前开屏广告请数据
    public static volatile boolean sdkReady;  // 是否已经初始化过 true:已经初始化过
    /**
     * Stays -1 until setUdpSwitch stores a value.
     */
    public volatile int udpSwitch = -1;
    public volatile long lastUpdateTime;
    public static volatile SplashAdController instance;
    public AtomicInteger requestCount = new AtomicInteger();
    public AtomicInteger pendingCount = new AtomicInteger();
    public int retryCount;
    public final List<Map<String, String>> trackEvents;
    public long expireTime;
    public boolean useCachedValue;
    public boolean expired;
    /**
     * Bit set taken from the latest data; applyData tests its bits 4, 2 and 1.
     */
    public int flags;
    /**
     * Set only by flag bit 4 and never cleared here.
     */
    public boolean stopped;

    public SplashAdController() {
        retryCount = 0;
        lastUpdateTime = 0L;
        expireTime = -1L;
        stopped = false;
        useCachedValue = false;
        expired = false;
        currentData = null;
        disabled = false;
        // Synchronized wrapper, so single add or remove calls from different threads do not
        // corrupt the list.
        trackEvents = Collections.synchronizedList(new ArrayList());
        flags = 0;
    }

    private boolean isCachedValueUsed() {
        return useCachedValue;
    }

    private boolean isSdkReady() {
        return sdkReady;
    }

    public void setExpired(boolean flag) {
        expired = flag;
    }

    private void setData(SplashAdData splashadData) {
        currentData = splashadData;
    }

    /**
     * Writes an empty JSON array string to both the splash list and the preload list, then clears
     * the repository's in-memory list. Any exception is printed and swallowed, so a failure
     * partway leaves the later steps undone.
     */
    private void clearCaches() {
        try {
            JSONArray jsonarray = new JSONArray();
            CacheStore.getInstance().putSplashAdList(jsonarray.toString()).apply();
            CacheStore.getInstance().putPreloadAdList(jsonarray.toString()).apply();
            SplashAdRepository.getInstance().setSplashAdList((List) null);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Drops each ad id of the current data from the preload cache, and does nothing when the data
     * or its id list is null or empty.
     */
    private void clearStaleAds() {
        if (currentData == null) {
            return;
        }

        if (currentData.getAdIds() == null || currentData.getAdIds().size() <= 0) {
            return;
        }

        for (Long ids : currentData.getAdIds()) {
            long adId = ids;
            AdPreloadCache.getInstance().removeAd(adId);
        }
    }

    private void applyData() {
        if (currentData == null) {
            return;
        }

        // Takes the data's flags unless setCachedValue(true, ...) pinned a value earlier, in which
        // case the pinned flags stay.
        setCachedValue(false, currentData.getFlags());
        // 依次处理标志位 4、2、1
        for (int i = 2; i >= 0; i--) {
            handleFlag(flags & 1 << i);
        }
    }

    private void markStopped() {
        stopped = true;
    }

    /**
     * Once called with true, later calls with false no longer change flags.
     */
    private void setCachedValue(boolean flag, int number) {
        if (flag) {
            flags = number;
            useCachedValue = true;
        } else if(!isCachedValueUsed()) {
            flags = number;
            useCachedValue = false;
        }
    }

    /**
     * Values other than 4, 2 or 1, including 0, are ignored.
     */
    private void handleFlag(int flagNum) {
        switch(flagNum) {
            case 4:
                markStopped();
                clearCaches();
                break;
            case 2:
                clearCaches();
                break;
            case 1:
                clearStaleAds();
                break;
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getUdpSwitch() {
        return udpSwitch;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void disable() {
        disabled = true;
        currentData = null;
    }

    /**
     * Also stays false for the rest of the run after disable, since nothing here resets disabled.
     */
    public boolean hasAdData() {
        return !disabled & isSdkReady() && currentData != null && currentData.getSplashAdInfos() != null;
    }

    public List<SplashAdInfo> getSplashAds(){
        if (!hasAdData()) return null;

        return currentData.getSplashAdInfos();
    }

    public boolean hasAdMap() {
        return !disabled & isSdkReady() && currentData != null && currentData.getSplashAdMap() != null;
    }

    public LinkedHashMap<Long, String> getSplashAdMap(){
        if (!hasAdMap()) return null;

        return currentData.getSplashAdMap();
    }

    /**
     * Reports -1 while the expired flag is set; otherwise returns the stored value, which starts
     * at -1.
     */
    public long getExpireTime(){
        if (expired) {
            return -1L;
        }

        return expireTime;
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps two threads from both creating one.
     */
    public static SplashAdController getInstance() {
        if (null == instance) {
            synchronized(SplashAdController.class) {
                if (null == instance) {
                    instance = new SplashAdController();
                }
            }
        }
        return instance;
    }

    public void updateData(SplashAdData splashadData) {
        setData(splashadData);
        // Readiness is static and is set before applyData, so it holds even when flag handling
        // clears the caches.
        sdkReady = true;
        applyData();
    }

    public void setUdpSwitch(int switchValue) {
        AdLogger.log("SplashAdSdk", "UDPClient. setUDPSwitchResult: " + switchValue);
        udpSwitch = switchValue;
    }


}
