package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Where the network client's listeners and its user agent are set.
 */
public interface NetClientRegistry {
    void register(NetClientListener listener);

    void setUserAgent(String userAgent);
}
