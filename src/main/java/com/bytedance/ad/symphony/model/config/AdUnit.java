package com.bytedance.ad.symphony.model.config;

/**
 * One ad network's unit that a placement's ads are asked for under.
 */
public class AdUnit {
    public String adUnitId;

    public AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
