package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd (the SDK is not served by the
 * registry): a loaded native ad. The stand-in AdLoader never loads one.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
