/*
 * Holds the Google Mobile Ads AdView passed in at construction and returns that same instance as
 * the banner view on every call, with placement and config kept by BannerAd.
 */
package com.bytedance.ad.symphony.banner.admob;

import android.content.Context;
import android.view.View;

import com.bytedance.ad.symphony.ad.BannerAd;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.google.android.gms.ads.AdView;

/**
 * A banner that the network loaded, with its view.
 */
public class AdMobBannerTracker extends BannerAd {
    private final AdView adView;

    public AdMobBannerTracker(Context context, AdSdkConfig adConfig, AdUnit adUnit, String placement, AdView adView) {
        super(context, adConfig, adUnit, placement);
        this.adView = adView;
    }

    @Override
    public View getBannerView() {
        return adView;
    }
}
