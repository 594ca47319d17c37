/*
 * Gives each network's banner provider the steps shared by all networks. loadAd looks up the
 * placement's unit and hands it to the subclass's loadAdAsync, or fails at once with
 * ERROR_NO_AD_UNIT. startTimeoutCheck and cancelTimeoutCheck are protected, for a subclass to
 * bracket its network load with. Whichever of the two runs first claims the placement's entry in
 * the timeouts map. Banners enter the pool through addToPool and leave it, oldest first, through
 * getAd.
 */
package com.bytedance.ad.symphony.provider;

import android.content.Context;
import android.os.Handler;

import com.bytedance.ad.symphony.ad.BannerAd;
import com.bytedance.ad.symphony.core.AdProviderContext;
import com.bytedance.ad.symphony.loader.AdLoader;
import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.bytedance.ad.symphony.request.AdRequestParams;
import com.bytedance.ad.symphony.util.AdLog;
import com.bytedance.ad.symphony.util.AdThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of a network's banner provider: finds the placement's unit in the network's config, has
 * the network load a banner (loadAdAsync), ends a load that takes longer than the config's timeout
 * as failed, and keeps the loaded banners per placement until the app takes them.
 */
public abstract class AbsBannerAdProvider implements AdLoader {
    /**
     * Sent as the failure reason together with a null unit id, since no unit exists to name.
     */
    public static final String ERROR_NO_AD_UNIT = "no_ad_unit";
    public static final String ERROR_TIMEOUT = "timeout";

    protected final Context mContext;
    protected final AdSdkConfig mAdConfig;
    protected final AdProviderContext mProviderContext;
    /**
     * Placement id to its loaded banners, in load order; guarded by its own lock, separate from
     * the lock on timeouts.
     */
    private final Map<String, List<BannerAd>> pool = new HashMap<>();
    /**
     * Holds at most one pending timeout runnable per placement; arming a new check replaces and
     * unposts the old one.
     */
    private final Map<String, Runnable> timeouts = new HashMap<>();

    public AbsBannerAdProvider(Context context, AdSdkConfig adConfig, AdProviderContext providerContext) {
        mContext = context;
        mAdConfig = adConfig;
        mProviderContext = providerContext;
    }

    protected abstract void loadAdAsync(String placementId, AdUnit adUnit, AdRequestParams requestParams,
                                        AdLoadCallback callback);

    public abstract String getTag();

    public int getProviderId() {
        return mProviderContext.providerId;
    }

    /**
     * A placement that the network's config has no unit for fails at once.
     */
    @Override
    public void loadAd(String placementId, AdRequestParams params, AdLoadCallback callback) {
        AdUnit adUnit = mAdConfig.getAdUnit(placementId);
        if (adUnit == null) {
            if (callback != null) {
                // A null callback makes the missing unit a silent no-op.
                callback.onAdLoadFailed(null, ERROR_NO_AD_UNIT);
            }
            return;
        }
        loadAdAsync(placementId, adUnit, params, callback);
    }

    protected void runOnAdThread(Runnable runnable) {
        // The runnable goes onto the queue of the single lazily started ad HandlerThread, so it
        // runs later even when called from that thread.
        AdThreadUtils.getAdHandler().post(runnable);
    }

    protected void startTimeoutCheck(final String placementId, final AdLoadCallback callback) {
        // Looked up once, when the check is armed; a null unit yields a null id in the timeout
        // failure.
        final AdUnit adUnit = mAdConfig.getAdUnit(placementId);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (timeouts) {
                    // Identity check: if cancelTimeoutCheck removed this runnable, or a newer
                    // check replaced it, a run that already left the queue does nothing. Example:
                    // arm A, then arm B for the same placement; the map holds B, so A returns
                    // here.
                    if (timeouts.get(placementId) != this) {
                        return;
                    }
                    // Removing under the lock lets only one of this runnable and
                    // cancelTimeoutCheck claim the entry.
                    timeouts.remove(placementId);
                }
                AdLog.log(getTag(), "timeout", "placement:" + placementId);
                if (callback != null) {
                    callback.onAdLoadFailed(adUnit != null ? adUnit.adUnitId : null, ERROR_TIMEOUT);
                }
            }
        };
        Handler handler = AdThreadUtils.getAdHandler();
        synchronized (timeouts) {
            Runnable old = timeouts.put(placementId, timeout);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        // Posted outside the lock. With a timeoutMillis of 3000, the load fails 3 s after arming
        // unless cancelled first.
        handler.postDelayed(timeout, mAdConfig.timeoutMillis);
    }

    protected void cancelTimeoutCheck(String placementId) {
        Runnable timeout;
        synchronized (timeouts) {
            // Even if removeCallbacks comes too late, the running timeout no longer finds itself
            // in the map and returns.
            timeout = timeouts.remove(placementId);
        }
        if (timeout != null) {
            AdThreadUtils.getAdHandler().removeCallbacks(timeout);
        }
    }

    protected void addToPool(String placementId, BannerAd ad) {
        synchronized (pool) {
            List<BannerAd> ads = pool.get(placementId);
            if (ads == null) {
                ads = new ArrayList<>();
                pool.put(placementId, ads);
            }
            ads.add(ad);
        }
    }

    /**
     * Takes the placement's oldest loaded banner out of the pool; null when none is loaded.
     */
    public BannerAd getAd(String placementId) {
        synchronized (pool) {
            List<BannerAd> ads = pool.get(placementId);
            // remove(0) yields first-in, first-out order; an emptied list stays in the map and is
            // reused by addToPool.
            return ads == null || ads.isEmpty() ? null : ads.remove(0);
        }
    }
}
