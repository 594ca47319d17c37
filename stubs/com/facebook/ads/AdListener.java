package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdListener (not served by the registry): what an
 * ad tells about its load, clicks and impressions.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
