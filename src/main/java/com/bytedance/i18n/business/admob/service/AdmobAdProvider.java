package com.bytedance.i18n.business.admob.service;

import android.content.Context;

/**
 * Resolves placement ids and initializes the ads SDK. (Creating native ads, Google's
 * UnifiedNativeAd, belongs to the Google Mobile Ads implementation, which is not built: no ads.)
 */
public interface AdmobAdProvider {

    String getPlacementId(String placement);

    void initSdk(Context context);

    /**
     * Like initSdk, but also passes GDPR and child-directed flags.
     */
    void initSdkWithOptions(Context context, boolean enableGdpr, boolean strictTagForChildDirectedTraeatment);

    boolean isCacheExpired(long adCacheTime);
}
