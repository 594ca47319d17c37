/*
 * Holds a response's status code and user agent in final fields that are filled only through
 * Builder. Set either value, then build() copies both into a new instance.
 */
package com.ss.android.ad.splash.core.network;

/**
 * The answer to a splash ad's tracking request: its status code and the user agent sent.
 */
public class ResourceInfo {
    public final int statusCode;
    public final String userAgent;

    private ResourceInfo(Builder builder) {
        statusCode = builder.statusCode;
        userAgent = builder.userAgent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class Builder {
        /**
         * Values left unset keep Java defaults: 0 for the status code, null for the user agent.
         */
        private int statusCode;
        private String userAgent;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ResourceInfo build() {
            return new ResourceInfo(this);
        }
    }
}
