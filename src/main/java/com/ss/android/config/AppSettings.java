package com.ss.android.config;

/**
 * The build's identity as the server knows it.
 */
public interface AppSettings {
    String getAppId();

    String getVersionName();
}
