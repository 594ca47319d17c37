package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.ss.android.framework.settings.SettingsModel.BooleanPreference;
import com.ss.android.framework.settings.SettingsModel.IntPreference;

/**
 * The network client's stored options (timeouts, gzip, which loaders use the network SDK),
 * taken from the server settings by applyConfig.
 */
public interface NetSettingsService {
    IntPreference getHttpProtocolPolicy();

    BooleanPreference getImagePreloadOpt();

    BooleanPreference getDisableGzip();

    BooleanPreference getImageLoaderUseTtnet();

    BooleanPreference getVideoEngineUseTtnet();

    int getConnectTimeout();

    int getIoTimeout();

    // the whole request's time limit, in ms
    int getDefaultDuration();

    void applyConfig(Settings config);

    /**
     * The network options of the server settings; each getter gives null when the option was not
     * sent.
     */
    interface Settings {
        Integer getHttpProtocolPolicy();

        Boolean getEnableNetSpeedTest();

        Boolean getDisableGzip();

        Boolean getImageLoaderUseTtnet();

        Boolean getVideoCacheUseTtnet();

        Boolean getVideoEngineUseTtnet();

        Integer getConnectTimeout();

        Integer getIoTimeout();

        Boolean getFixOkioDeadLoop();

        Boolean getEnableImagePreloadOpt();
    }
}
