/*
 * Loads Facebook Audience Network banners for the shared banner provider base and reports the
 * result through an AdLoadCallback. The AdView is created with its unit id and size on the UI
 * thread, and a timeout is armed for the placement before loading starts. On success or error the
 * listener moves to the ad thread, pools the tracker on success, cancels the timeout and calls
 * back. Clicks and logged impressions are forwarded to the tracker.
 */
package com.bytedance.ad.symphony.banner.fb;

import android.content.Context;

import com.bytedance.ad.symphony.model.config.BannerSizeUnit;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.bytedance.ad.symphony.loader.AdLoader.AdLoadCallback;
import com.bytedance.ad.symphony.request.AdRequestParams;
import com.bytedance.ad.symphony.core.AdProviderContext;
import com.bytedance.ad.symphony.banner.fb.FbBannerTracker;
import com.bytedance.ad.symphony.provider.AbsBannerAdProvider;
import com.bytedance.ad.symphony.util.AdLog;
import com.bytedance.ad.symphony.util.AdThreadUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FbBannerAdProvider extends AbsBannerAdProvider {

    public FbBannerAdProvider(Context context, AdSdkConfig adConfig, AdProviderContext providerContext) {
        super(context, adConfig, providerContext);
    }

    /**
     * The work runs later on the UI thread, so callers learn the outcome only through callback,
     * which may be null.
     */
    @Override
    protected void loadAdAsync(final String placement, final AdUnit adUnit, AdRequestParams requestParams, final AdLoadCallback callback) {
        AdLog.log(getTag(), "loadAdAsync", "load placement:" + placement + ",use real pid:" + adUnit.adUnitId);

        AdThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unit id and size are fixed in the constructor here, so getAdSize is evaluated
                // once per load.
                final AdView adView = new AdView(mContext, adUnit.adUnitId, getAdSize(adUnit));

                // The tracker wraps this view; on success it is the object placed in the pool, and
                // listener events below go to its interaction listener.
                final FbBannerTracker tracker = new FbBannerTracker(mContext, mAdConfig, adUnit, placement, adView);

                // Start timeout check
                startTimeoutCheck(placement, callback);

                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, final AdError adError) {
                        AdLog.log(getTag(), "onAdFailedToLoad", "Fb Banner Ad load failed, errorCode-->" + adError.getErrorCode());

                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelTimeoutCheck(placement);

                                if (callback != null) {
                                    // The Facebook error code is stringified for the callback, for
                                    // example 1001 becomes "1001"; no tracker is pooled on error.
                                    callback.onAdLoadFailed(adUnit.adUnitId, String.valueOf(adError.getErrorCode()));
                                }
                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                // The tracker enters the pool before the timeout is cancelled and
                                // before the callback, so a caller reacting to onAdLoaded finds it
                                // there.
                                addToPool(placement, tracker);

                                cancelTimeoutCheck(placement);

                                if (callback != null) {
                                    callback.onAdLoaded(adUnit.adUnitId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        tracker.getInteractionListener().onAdClick();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // A logged impression counts as a show on the tracker.
                        tracker.getInteractionListener().onAdShow();
                    }
                });

                adView.loadAd();
            }
        });

    }

    @Override
    public String getTag() {
        return "FbBannerAdProvider[" + getProviderId() + "]";
    }

    AdSize getAdSize(AdUnit adUnit) {
        // The names here differ from the AdMob provider's: "BANNER_90" gives BANNER_HEIGHT_90, but
        // "BANNER" matches no case and falls back to BANNER_HEIGHT_50.
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        if (adUnit instanceof BannerSizeUnit) {
            String sizeType = ((BannerSizeUnit) adUnit).sizeType;
            switch (sizeType) {
                case "BANNER_50":
                    adSize = AdSize.BANNER_HEIGHT_50;
                    break;
                case "BANNER_90":
                    adSize = AdSize.BANNER_HEIGHT_90;
                    break;
                case "RECTANGLE_HEIGHT_250":
                    adSize = AdSize.RECTANGLE_HEIGHT_250;
                    break;
                default:
                    break;
            }
        }
        return adSize;
    }
}
