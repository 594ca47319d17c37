package com.bytedance.ad.symphony.model.config;

/**
 * A banner unit with its size's name in the network's terms (BANNER, MEDIUM_RECTANGLE, BANNER_50...).
 */
public class BannerSizeUnit extends AdUnit {
    public String sizeType;

    public BannerSizeUnit(String adUnitId, String sizeType) {
        super(adUnitId);
        this.sizeType = sizeType;
    }
}
