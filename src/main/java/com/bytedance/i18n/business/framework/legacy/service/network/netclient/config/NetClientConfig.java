package com.bytedance.i18n.business.framework.legacy.service.network.netclient.config;

/**
 * Network client options from the server settings; each getter returns null when the setting was
 * not sent.
 */
public interface NetClientConfig {
    Integer getHttpProtocolPolicy();

    Boolean getEnableNetSpeedTest();

    Boolean getTtnetDisableGzip();

    Boolean getImageLoaderUseTTNet();

    Boolean getVideoCacheUseTTNet();

    Boolean getVideoEngineUseTTNet();

    Integer getTTNetConnectTimeOut();

    Integer getTTNetIOTimeOut();

    Boolean getFixOkioDeadLoop();

    Boolean getTTNetEnableImagePreloadOpt();
}
