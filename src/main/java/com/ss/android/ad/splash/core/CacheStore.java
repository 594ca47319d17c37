package com.ss.android.ad.splash.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash SDK's kept values: the ad server's last splash list (read when the server can't be
 * reached) and the list of ads whose materials are kept.
 */
public class CacheStore {
    private static final String SP_NAME = "splash_ad_sp";
    private static final String KEY_SPLASH_AD_LIST = "splash_ad_list";
    private static final String KEY_PRELOAD_AD_LIST = "preload_ad_list";
    private static volatile CacheStore instance;

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return SplashCore.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor putSplashAdList(String json) {
        return prefs().edit().putString(KEY_SPLASH_AD_LIST, json);
    }

    public String getSplashAdList() {
        return prefs().getString(KEY_SPLASH_AD_LIST, null);
    }

    public SharedPreferences.Editor putPreloadAdList(String json) {
        return prefs().edit().putString(KEY_PRELOAD_AD_LIST, json);
    }
}
