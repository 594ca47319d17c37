/*
 * Holds a mutable, process-wide base URL; buildUrl appends a path to it, so a setBaseUrl call
 * changes every URL built afterward.
 */
package com.ss.android.pushmanager;

public class PushConfig {
    public static String baseUrl = "https://api.push.example";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        PushConfig.baseUrl = baseUrl;
    }

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }
}
