package com.ss.android.network.utils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Sets the user agent and the API host that requests go out with; both are kept in GlobalState.
 */
public class RequestConfig {
    public static void setUserAgent(String userAgent) {
        GlobalState.userAgent = userAgent;
        GlobalState.userAgentSet = userAgent != null && !userAgent.isEmpty();
    }

    public static void setHost(String host) {
        GlobalState.apiHost = host;
    }
}
