/*
 * Subclasses supply the network's view. The inner listener, one per banner, counts shows and
 * clicks and logs each with the placement and unit id. The counts start at zero and are only ever
 * increased.
 */
package com.bytedance.ad.symphony.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.ad.symphony.model.config.AdSdkConfig;
import com.bytedance.ad.symphony.model.config.AdUnit;
import com.bytedance.ad.symphony.util.AdLog;

/**
 * A loaded banner of a placement, kept in its provider's pool until the app takes it; its network's
 * view reports shows and clicks through the interaction listener.
 */
public abstract class BannerAd {
    protected final Context mContext;
    protected final AdSdkConfig mAdConfig;
    protected final AdUnit mAdUnit;
    protected final String mPlacement;
    /**
     * One listener per banner, so each banner keeps its own counts.
     */
    private final InteractionListener interactionListener = new InteractionListener();
    private int showCount;
    private int clickCount;

    protected BannerAd(Context context, AdSdkConfig adConfig, AdUnit adUnit, String placement) {
        mContext = context;
        mAdConfig = adConfig;
        mAdUnit = adUnit;
        mPlacement = placement;
    }

    public abstract View getBannerView();

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * An inner class, so every call updates the counters of the banner that created it.
     */
    public class InteractionListener {
        public void onAdShow() {
            showCount++;
            // Inside this class getClass() is the listener's class, so the log tag is its simple
            // name rather than the banner's.
            AdLog.log(getClass().getSimpleName(), "onAdShow", mPlacement + " " + mAdUnit.adUnitId);
        }

        public void onAdClick() {
            clickCount++;
            AdLog.log(getClass().getSimpleName(), "onAdClick", mPlacement + " " + mAdUnit.adUnitId);
        }
    }
}
