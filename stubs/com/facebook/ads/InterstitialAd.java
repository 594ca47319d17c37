package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (not served by the registry):
 * there is no ad network here, so each load ends in the listener's onError with NO_FILL, and
 * show() shows nothing.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Shows the ad when one loaded; false when none did. */
    public boolean show() {
        return loaded;
    }
}
