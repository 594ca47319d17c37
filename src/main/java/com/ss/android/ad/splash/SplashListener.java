/*
 * Receives either a list of ad items or a single item; both methods do nothing by default, so a
 * subclass overrides only what it needs.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.common.AdItem;

import java.util.List;

public abstract class SplashListener{

    public void onAdsReceived(List<? extends AdItem> items) {

    }

    public void onAdReceived(AdItem splashAd) {

    }
}
