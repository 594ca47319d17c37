/*
 * Keeps ads in a process-wide key-value cache so they can be passed between screens through an
 * Intent that carries only a key. putAdInIntent stores the ad under a key and writes that key as
 * the "extra_ad_key" extra. parseAdFromIntent reads the extras back and resolves the key to the
 * ad. removeAdFor drops the entry.
 */
package com.ss.android.application.article.ad.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.application.article.ad.model.AdRouterInfo;
import com.ss.android.application.article.ad.model.ad.Ad;
import com.ss.android.application.article.ad.model.ad.AdData;
import com.ss.android.utils.kit.cache.KeyValueCache;

public final class AdCache {
    public static final AdCache instance = new AdCache();

    /**
     * Static, so every caller shares the same entries whichever AdCache reference it uses.
     */
    public static final KeyValueCache<String, Ad> adMap = new KeyValueCache<>();

    public final void remove(String key) {
        adMap.remove(key);
    }

    public final Ad get(String key) {
        return adMap.get(key);
    }

    public final void removeAdFor(Context context, AdRouterInfo adRouterInfo) {
        if (context != null && adRouterInfo != null && !TextUtils.isEmpty(adRouterInfo.getAdKey())) {
            remove(adRouterInfo.getAdKey());
        }
    }

    public final AdRouterInfo parseAdFromIntent(Context context, Intent intent) {
        AdRouterInfo adRouterInfo = new AdRouterInfo();
        // With a null context or intent, an empty AdRouterInfo is returned, never null.
        if (intent != null && context != null) {
            adRouterInfo.setAdKey(intent.getStringExtra("extra_ad_key"));
            adRouterInfo.setContinueVideoPlay(intent.getBooleanExtra("extra_continue_video_play", false));
            adRouterInfo.setContinuePlayPosition(intent.getLongExtra("extra_continue_play_position", 0L));
            // Resolves the key written by putAdInIntent back to the cached ad.
            adRouterInfo.setInhouseNativeAd(get(adRouterInfo.getAdKey()));
        }
        return adRouterInfo;
    }

    public final void putAdInIntent(Intent intent, Ad ad) {
        if (ad != null && intent != null) {
            AdData adInfo = ad.getAdInfo();
            // The key is the ad id as text, so id 42 gives "42". With no AdData it becomes "null",
            // so all such ads share one key.
            String key = String.valueOf(adInfo != null ? Long.valueOf(adInfo.getId()) : null);
            adMap.put(key, ad);
            intent.putExtra("extra_ad_key", key);
        }
    }
}
