/*
 * Holds the Audience Network AdView passed in at construction and returns that same instance as
 * the banner view on every call, with placement and config kept by BannerAd.
 */
package com.bytedance.ad.symphony.banner.fb;

import android.content.Context;
import android.view.View;

import com.bytedance.ad.symphony.ad.BannerAd;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.facebook.ads.AdView;

/**
 * A banner that the network loaded, with its view.
 */
public class FbBannerTracker extends BannerAd {
    private final AdView adView;

    public FbBannerTracker(Context context, AdSdkConfig adConfig, AdUnit adUnit, String placement, AdView adView) {
        super(context, adConfig, adUnit, placement);
        this.adView = adView;
    }

    @Override
    public View getBannerView() {
        return adView;
    }
}
