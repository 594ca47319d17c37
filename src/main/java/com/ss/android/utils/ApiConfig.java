package com.ss.android.utils;

/**
 * Where the app's API requests go: URLs are built as host + "/api/" + apiVersion + path.
 */
public class ApiConfig {
    private final String host;
    private final String apiVersion;

    public ApiConfig(String host, String apiVersion) {
        this.host = host;
        this.apiVersion = apiVersion;
    }

    /**
     * The API server with its scheme, e.g. https://i16-tb.service-one.example.
     */
    public String getHost() {
        return host;
    }

    public String getBaseUrl() {
        return host;
    }

    public String baseUrl() {
        return host;
    }

    /**
     * The path segment after /api/: the app id.
     */
    public String getApiVersion() {
        return apiVersion;
    }

    public String apiVersion() {
        return apiVersion;
    }

    public String getVersion() {
        return apiVersion;
    }
}
