package com.bytedance.ad.symphony.loader;

import com.bytedance.ad.symphony.request.AdRequestParams;

/**
 * Loads a placement's ad; the result comes to the callback on the ad thread.
 */
public interface AdLoader {

    void loadAd(String placementId, AdRequestParams params, AdLoadCallback callback);

    interface AdLoadCallback {
        void onAdLoaded(String adUnitId);

        void onAdLoadFailed(String adUnitId, String errorCode);
    }
}
