/*
 * Holds one ad's id, key, show type, material and skip/dismiss flags, built through a fluent
 * builder. Callers chain the builder's setters and call build(), which passes the builder to the
 * AdInfo constructor; that constructor copies each value through the builder's static getters. Any
 * value never set keeps its Java default (0, null or false).
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.share.MaterialInfo;

public final class AdInfo {

    /**
     * Mutable holder whose setters each return this, so calls chain and end with build(). One
     * builder can build several AdInfo objects, and each one copies the builder's values as they
     * stand at that moment.
     */
    public static class AdInfoBuilder {

        public long adId;
        public String adKey;
        public int showType;
        public MaterialInfo material;
        public boolean skippable;
        public boolean dismissible;

        public AdInfoBuilder() {

        }

        public AdInfoBuilder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        public AdInfoBuilder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public AdInfoBuilder setMaterial(MaterialInfo material) {
            this.material = material;
            return this;
        }

        public AdInfoBuilder setAdKey(String adKey) {
            this.adKey = adKey;
            return this;
        }

        public AdInfoBuilder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public AdInfoBuilder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        public AdInfo build() {
            return new AdInfo(this);
        }

        /**
         * Static accessors the AdInfo constructor uses to read builder state; each takes the
         * builder as an argument rather than acting on this.
         */
        public static long getAdId(AdInfoBuilder builder) {
            return builder.adId;
        }

        public static String getAdKey(AdInfoBuilder builder) {
            return builder.adKey;
        }

        public static int getShowType(AdInfoBuilder builder) {
            return builder.showType;
        }

        public static MaterialInfo getMaterial(AdInfoBuilder builder) {
            return builder.material;
        }

        public static boolean isSkippable(AdInfoBuilder builder) {
            return builder.skippable;
        }

        public static boolean isDismissible(AdInfoBuilder builder) {
            return builder.dismissible;
        }
    }

    public long adId;
    public String adKey;
    public int showType;
    public MaterialInfo material;
    public boolean skippable;
    public boolean dismissible;

    public long getAdId() {
        return adId;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * The only mutator on a built AdInfo, so skippable can change after construction; an object
     * built with default flags reads false until setSkippable(true).
     */
    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * Copies all six values from the builder, so later changes to the builder's primitive fields
     * do not reach this object, while adKey and material refer to the same objects the builder
     * holds.
     */
    public AdInfo(AdInfoBuilder builder) {
        this.adId = AdInfoBuilder.getAdId(builder);
        this.adKey = AdInfoBuilder.getAdKey(builder);
        this.showType = AdInfoBuilder.getShowType(builder);
        this.material = AdInfoBuilder.getMaterial(builder);
        this.skippable = AdInfoBuilder.isSkippable(builder);
        this.dismissible = AdInfoBuilder.isDismissible(builder);
    }
}
