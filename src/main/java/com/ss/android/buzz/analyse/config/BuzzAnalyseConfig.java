package com.ss.android.buzz.analyse.config;

import com.google.gson.annotations.SerializedName;

/**
 * The analyse config the server sends in the app settings: whether the feed's card timings are
 * analysed.
 */
public class BuzzAnalyseConfig {
    @SerializedName("enable")
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }
}
