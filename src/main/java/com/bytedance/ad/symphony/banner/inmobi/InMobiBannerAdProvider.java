/*
 * Loads InMobi banners for the shared banner provider base, initialising the InMobi SDK with the
 * config's app id when constructed. loadAdAsync parses the unit id into a numeric placement,
 * builds an InMobiBanner with pixel layout params on the UI thread, arms the timeout and starts
 * loading. Each banner is held in a synchronized set from just before load until its success or
 * failure callback, which runs on the ad thread. That callback pools the tracker on success,
 * cancels the timeout, calls back and drops the banner from the set.
 */
package com.bytedance.ad.symphony.banner.inmobi;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.ad.symphony.AdSdkDebug;
import com.bytedance.ad.symphony.model.config.BannerSizeUnit;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.bytedance.ad.symphony.loader.AdLoader.AdLoadCallback;
import com.bytedance.ad.symphony.request.AdRequestParams;
import com.bytedance.ad.symphony.core.AdProviderContext;
import com.bytedance.ad.symphony.banner.inmobi.InMobiBannerTracker;
import com.bytedance.ad.symphony.provider.AbsBannerAdProvider;
import com.bytedance.ad.symphony.util.AdLog;
import com.bytedance.ad.symphony.util.AdThreadUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InMobiBannerAdProvider extends AbsBannerAdProvider {

    /**
     * Synchronized because banners are added on the UI thread and removed on the ad thread; a
     * banner whose SDK never reports success or failure stays in the set.
     */
    Set<InMobiBanner> mInMobiBannerSet = Collections.synchronizedSet(new HashSet<InMobiBanner>());

    public InMobiBannerAdProvider(Context context, AdSdkConfig adSdkConfig, AdProviderContext providerContext) {
        super(context, adSdkConfig, providerContext);

        String accountId = adSdkConfig.appId;
        // The SDK is initialised on every construction of this provider, using appId as the
        // account id; debug mode also raises InMobi logging to DEBUG.
        InMobiSdk.init(context, accountId);

        if (AdSdkDebug.isDebugMode()) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        }
    }

    @Override
    protected void loadAdAsync(final String placementId, final AdUnit adUnit, AdRequestParams requestParams, final AdLoadCallback callback) {
        // In debug mode a non-empty debugPid replaces the unit id shown in the log line below.
        String realPid = adUnit.adUnitId;
        if (AdSdkDebug.isDebugMode()) {
            if (!StringUtils.isEmpty(mAdConfig.debugPid)) {
                realPid = mAdConfig.debugPid;
            }
        }

        AdLog.log(getTag(), "loadAdAsync", "load placement:" + placementId + ",use real pid:" + realPid);

        AdThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-numeric or null adUnitId is caught and leaves pid at 0, so "abc" gives 0
                // while "1234567" gives 1234567.
                long pid = 0;
                try {
                    pid = Long.parseLong(adUnit.adUnitId);
                } catch (Exception e) {
                }
                final InMobiBanner adView = new InMobiBanner(mContext, pid);
                final InMobiBannerTracker tracker = new InMobiBannerTracker(mContext, mAdConfig, adUnit, placementId, adView);

                // Layout size comes from the unit's sizeType and is applied before the request
                // starts.
                adView.setLayoutParams(getBannerLayoutParam(adUnit));
                startTimeoutCheck(placementId, callback);

                adView.setListener(new BannerAdEventListener() {

                    @Override
                    public void onAdLoadSucceeded(final InMobiBanner inMobiBanner) {
                        AdLog.log(getTag(), "onAdLoaded", "onAdLoaded");

                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pool first, then cancel the timeout, then callback, so the
                                // tracker is available when the caller hears of success.
                                addToPool(placementId, tracker);

                                cancelTimeoutCheck(placementId);

                                if (callback != null) {
                                    callback.onAdLoaded(adUnit.adUnitId);
                                }

                                mInMobiBannerSet.remove(inMobiBanner);
                            }
                        });
                    }

                    @Override
                    public void onAdLoadFailed(final InMobiBanner inMobiBanner, final InMobiAdRequestStatus inMobiAdRequestStatus) {
                        AdLog.log(getTag(), "onAdFailedToLoad", "InMobi Banner Ad load failed, errorCode-->" + inMobiAdRequestStatus.getStatusCode());

                        runOnAdThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelTimeoutCheck(placementId);

                                if (callback != null) {
                                    // The InMobi status code is passed on as text; nothing is
                                    // pooled on failure.
                                    callback.onAdLoadFailed(adUnit.adUnitId, String.valueOf(inMobiAdRequestStatus.getStatusCode()));
                                }

                                mInMobiBannerSet.remove(inMobiBanner);
                            }
                        });

                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner) {
                        // Display is counted as a show; dismissal and leaving the app below are
                        // ignored.
                        tracker.getInteractionListener().onAdShow();
                    }

                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner) {

                    }

                    @Override
                    public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        tracker.getInteractionListener().onAdClick();
                    }

                    @Override
                    public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                    }
                });

                // Added just before load so the set holds the banner for the whole request; either
                // load callback removes it.
                mInMobiBannerSet.add(adView);
                adView.load();
            }
        });
    }

    @Override
    public String getTag() {
        return "InMobiBannerAdProvider[" + getProviderId() + "]";
    }

    ViewGroup.LayoutParams getBannerLayoutParam(AdUnit adUnit) {
        // Default is 320 by 50; only "MEDIUM_RECTANGLE" switches to 300 by 250, and "BANNER" or
        // any other name keeps the default.
        int width = 320;
        int height = 50;
        if (adUnit instanceof BannerSizeUnit) {
            String sizeType = ((BannerSizeUnit) adUnit).sizeType;
            switch (sizeType) {
                case "MEDIUM_RECTANGLE":
                    width = 300;
                    height = 250;
                    break;
                case "BANNER":
                default:
                    break;
            }
        }

        return generateLayoutParam(width, height);
    }

    private ViewGroup.LayoutParams generateLayoutParam(int width, int height){
        // Each dimension goes through UIUtils.dip2Px with the context, and the result is cast to
        // int, dropping any fraction.
        return new ViewGroup.LayoutParams((int) UIUtils.dip2Px(mContext, width),
                (int) UIUtils.dip2Px(mContext, height));
    }
}
