package com.bytedance.i18n.business.video.facade.service.config;

import com.google.gson.annotations.SerializedName;

/**
 * The device performance option the server sends for video playback: whether the device
 * performance test runs, how often, with which probes, and after how many runs its cache is
 * cleared.
 */
public class DevicePerformanceOption {
    @SerializedName("enable")
    private boolean enabled;

    @SerializedName("max_test_times")
    private int maxTestTimes;

    @SerializedName("heart_max")
    private int heartMax;

    @SerializedName("enable_network")
    private boolean networkEnabled;

    @SerializedName("enable_heart")
    private boolean heartEnabled;

    @SerializedName("clear_cache_threshold")
    private int clearCacheThreshold;

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxTestTimes() {
        return maxTestTimes;
    }

    public int getHeartMax() {
        return heartMax;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public boolean isHeartEnabled() {
        return heartEnabled;
    }

    public int getClearCacheThreshold() {
        return clearCacheThreshold;
    }
}
