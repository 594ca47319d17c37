/*
 * Network client options under the names declared here. The default methods expose them under the
 * NetSettingsService.Settings names, so one object answers both; for example, getDisableGzip
 * returns getTtnetDisableGzip. getHttpProtocolPolicy, getEnableNetSpeedTest and getFixOkioDeadLoop
 * carry the same name in both and need no mapping.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient.config;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;

/**
 * Network client options from the server settings; each getter returns null when the setting was
 * not sent.
 */
public interface NetClientConfig extends NetSettingsService.Settings {
    /**
     * This has the same signature as in Settings, so one implementation answers both.
     */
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

    // The same options under the names NetSettings reads them by.
    @Override
    default Boolean getDisableGzip() {
        // A null from the getter passes straight through, so an option that was not sent stays
        // null under both names.
        return getTtnetDisableGzip();
    }

    @Override
    default Boolean getImageLoaderUseTtnet() {
        return getImageLoaderUseTTNet();
    }

    @Override
    default Boolean getVideoCacheUseTtnet() {
        return getVideoCacheUseTTNet();
    }

    @Override
    default Boolean getVideoEngineUseTtnet() {
        return getVideoEngineUseTTNet();
    }

    @Override
    default Integer getConnectTimeout() {
        return getTTNetConnectTimeOut();
    }

    @Override
    default Integer getIoTimeout() {
        return getTTNetIOTimeOut();
    }

    @Override
    default Boolean getEnableImagePreloadOpt() {
        return getTTNetEnableImagePreloadOpt();
    }
}
