/*
 * Loads AdMob banners for the shared banner provider base and reports the outcome through an
 * AdLoadCallback. loadAdAsync builds and configures an AdView on the UI thread, arms the base
 * class's per-placement timeout and attaches a listener. That listener's load callbacks hop to the
 * ad thread, where a loaded ad's tracker is pooled, the timeout is cancelled and the caller is
 * told. Impression and open events go to the tracker as shows and clicks, and getAdSize maps the
 * configured size name onto an AdMob AdSize.
 */
package com.bytedance.ad.symphony.banner.admob;

import android.content.Context;

import com.bytedance.ad.symphony.model.config.BannerSizeUnit;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.bytedance.ad.symphony.loader.AdLoader.AdLoadCallback;
import com.bytedance.ad.symphony.request.AdRequestParams;
import com.bytedance.ad.symphony.core.AdProviderContext;
import com.bytedance.ad.symphony.banner.admob.AdMobBannerTracker;
import com.bytedance.ad.symphony.provider.AbsBannerAdProvider;
import com.bytedance.ad.symphony.util.AdLog;
import com.bytedance.ad.symphony.util.AdThreadUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdProvider extends AbsBannerAdProvider {

    public AdMobBannerAdProvider(Context context, AdSdkConfig adConfig, AdProviderContext providerContext) {
        super(context, adConfig, providerContext);
    }

    /**
     * Returns at once, since the view work is posted to the UI thread; the result arrives only
     * through callback, and a null callback is simply skipped.
     */
    @Override
    protected void loadAdAsync(final String placementId, final AdUnit adUnit, AdRequestParams requestParams, final AdLoadCallback callback) {
        AdLog.log(getTag(), "loadAdAsync", "load placement:" + placementId + ",use real pid:" + adUnit.adUnitId);

        AdThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AdMob needs both the size and the unit id set before loadAd, which is why loadAd
                // is the last step of this block.
                final AdView adView = new AdView(mContext, null);
                adView.setAdSize(getAdSize(adUnit));
                adView.setAdUnitId(adUnit.adUnitId);

                // The timeout is armed before the listener and the request exist, so a load the
                // SDK never answers still times out for callback.
                startTimeoutCheck(placementId, callback);

                final AdMobBannerTracker tracker = new AdMobBannerTracker(mContext, mAdConfig, adUnit, placementId, adView);
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdImpression() {
                        tracker.getInteractionListener().onAdShow();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLog.log(getTag(), "onAdLoaded", "onAdLoaded");

                        // Pool and timeout updates are posted to the ad thread rather than run
                        // inside the SDK callback.
                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pooling comes before cancelling the timeout and before the
                                // callback, so when onAdLoaded is reported the tracker is already
                                // in the pool under placementId.
                                addToPool(placementId, tracker);

                                cancelTimeoutCheck(placementId);

                                if (callback != null) {
                                    callback.onAdLoaded(adUnit.adUnitId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(final int errorCode) {
                        AdLog.log(getTag(), "onAdFailedToLoad", "Google Banner Ad load failed, errorCode-->" + errorCode);

                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelTimeoutCheck(placementId);

                                if (callback != null) {
                                    // The integer error code is passed on as text, for example 3
                                    // becomes "3"; nothing is pooled on failure.
                                    callback.onAdLoadFailed(adUnit.adUnitId, String.valueOf(errorCode));
                                }

                            }
                        });

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // An opened ad is counted as a click.
                        tracker.getInteractionListener().onAdClick();
                    }
                });

                AdRequest.Builder builder = new AdRequest.Builder();
                adView.loadAd(builder.build());
            }
        });

    }

    @Override
    public String getTag() {
        return "AdMobBannerAdProvider[" + getProviderId() + "]";
    }

    AdSize getAdSize(AdUnit adUnit) {
        // SMART_BANNER is kept for units that are not BannerSizeUnit and for unknown names; for
        // example "LEADERBOARD" yields AdSize.LEADERBOARD while "HUGE" stays SMART_BANNER.
        AdSize adSize = AdSize.SMART_BANNER;
        if (adUnit instanceof BannerSizeUnit) {
            String sizeType = ((BannerSizeUnit) adUnit).sizeType;
            switch (sizeType) {
                case "BANNER":
                    adSize = AdSize.BANNER;
                    break;
                case "LARGE_BANNER":
                    adSize = AdSize.LARGE_BANNER;
                    break;
                case "MEDIUM_RECTANGLE":
                    adSize = AdSize.MEDIUM_RECTANGLE;
                    break;
                case "FULL_BANNER":
                    adSize = AdSize.FULL_BANNER;
                    break;
                case "LEADERBOARD":
                    adSize = AdSize.LEADERBOARD;
                    break;
                case "SMART_BANNER":
                    adSize = AdSize.SMART_BANNER;
                    break;
                default:
                    break;
            }
        }
        return adSize;
    }
}
