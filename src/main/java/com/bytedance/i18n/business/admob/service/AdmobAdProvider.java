/*
 * Declares what an AdMob ad provider must offer: a placement id lookup, SDK setup with or without
 * GDPR and child-directed flags, a check on how old cached ads are, and creation of native ads.
 */
package com.bytedance.i18n.business.admob.service;

import android.content.Context;

public interface AdmobAdProvider {

    String getPlacementId(String placement);

    void initSdk(Context context);

    void initSdkWithOptions(Context context, boolean enableGdpr, boolean strictTagForChildDirectedTraeatment);

    boolean isCacheExpired(long adCacheTime);

    com.google.android.gms.ads.formats.UnifiedNativeAd createNativeAd(String placementId, Context context, String fbPlacementId, int adIndex);
}
