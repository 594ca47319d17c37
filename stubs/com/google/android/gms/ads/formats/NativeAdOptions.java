package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions (the SDK is not served by the
 * registry): how a native ad request asks for its images and where the AdChoices icon goes.
 */
public final class NativeAdOptions {

    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        requestMultipleImages = builder.requestMultipleImages;
        adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private boolean requestMultipleImages;
        private int adChoicesPlacement = 1;

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
