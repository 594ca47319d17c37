package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * The user agents the network client sends, directly and through a proxy.
 */
public interface NetClientConfig {
    void setUserAgent(String userAgent);

    void setProxyUserAgent(String userAgent);
}
