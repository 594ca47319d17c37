package com.ss.android.utils;

/**
 * The app's configuration as its repositories fetch it: where API requests go.
 */
public interface AppConfig {
    ApiConfig getApiConfig();

    default ApiConfig apiConfig() {
        return getApiConfig();
    }
}
