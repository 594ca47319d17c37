package com.ss.android.utils;

/**
 * The app's configuration as its repositories fetch it: where API requests go.
 */
public interface AppConfig {
    ApiConfig getApiConfig();

    default ApiConfig apiConfig() {
        return getApiConfig();
    }

    /** The comment input's name for the API config. */
    default ApiConfig getRequestContext() {
        return getApiConfig();
    }
}
