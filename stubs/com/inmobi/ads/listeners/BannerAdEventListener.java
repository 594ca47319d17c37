package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's banner listener (the SDK is not served by the registry).
 */
public abstract class BannerAdEventListener {
    public abstract void onAdLoadSucceeded(InMobiBanner banner);

    public abstract void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

    public abstract void onAdDisplayed(InMobiBanner banner);

    public abstract void onAdDismissed(InMobiBanner banner);

    public abstract void onAdClicked(InMobiBanner banner, Map<Object, Object> params);

    public abstract void onUserLeftApplication(InMobiBanner banner);
}
