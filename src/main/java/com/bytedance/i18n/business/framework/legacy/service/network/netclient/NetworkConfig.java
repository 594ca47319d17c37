package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * The network client's settings that pages report: the user agent it sends.
 */
public interface NetworkConfig {
    String getUserAgent();
}
