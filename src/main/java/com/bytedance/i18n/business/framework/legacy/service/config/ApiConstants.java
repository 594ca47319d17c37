package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;

/**
 * The older pages' API urls: "/api/" + API_VERSION + path on the API server.
 */
public final class ApiConstants {
    /** The path segment after /api/: the app id. */
    public static final String API_VERSION = UrlConstants.apiPathSegment;

    private ApiConstants() {
    }

    /** The path (starting with "/") on the API server. */
    public static String buildUrl(String path) {
        return UrlConstants.buildApiUrl(path);
    }
}
