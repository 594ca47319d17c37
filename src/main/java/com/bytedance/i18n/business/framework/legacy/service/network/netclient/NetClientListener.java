package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import okhttp3.HttpUrl;

/**
 * Registered with the NetClientRegistry; may add to each request's url before it is sent.
 */
public interface NetClientListener {
    HttpUrl.Builder decorateUrl(HttpUrl.Builder builder);
}
