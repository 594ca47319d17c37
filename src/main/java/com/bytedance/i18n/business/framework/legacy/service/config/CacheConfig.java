package com.bytedance.i18n.business.framework.legacy.service.config;

/**
 * How web pages use the HTTP cache.
 */
public interface CacheConfig {
    /**
     * True when pages load with the WebView's default cache mode (cached answers by their HTTP
     * headers, else the network).
     */
    boolean isDefaultCacheMode();
}
