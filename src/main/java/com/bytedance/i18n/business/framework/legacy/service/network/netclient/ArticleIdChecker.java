/*
 * Declares the network client's shared request setup: value encoding, the cookie manager, headers
 * and the user agent. It also appends common params to a given StringBuilder and applies a
 * NetClientConfig.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import android.webkit.CookieManager;

import java.util.Map;

public interface ArticleIdChecker {
    String encode(String value);

    CookieManager getCookieManager();

    Map<String, String> getHeaders();

    String getUserAgent();

    StringBuilder appendCommonParams(StringBuilder builder);

    void configure(NetClientConfig config);

    void setUserAgent(String userAgent);
}
