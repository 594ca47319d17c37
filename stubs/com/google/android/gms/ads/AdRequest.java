package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served by the registry): the
 * targeting of one request, here only its content url.
 */
public final class AdRequest {

    /** The ad server answered, but with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String contentUrl;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public static final class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
