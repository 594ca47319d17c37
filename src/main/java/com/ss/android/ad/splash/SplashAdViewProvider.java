package com.ss.android.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the view of the splash ad to show now; null when there is none.
 */
public interface SplashAdViewProvider {
    void setSplashViewCallback(SplashViewCallback callback);

    ViewGroup getSplashAdView(Context context);
}
