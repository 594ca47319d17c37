package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsRequestService;

/**
 * How {@link SettingsManager} fetches the settings: the service that requests them and the least
 * time between two updates that are not forced.
 */
public interface SettingsConfig {
    SettingsRequestService getRequestService();

    long getUpdateInterval();
}
