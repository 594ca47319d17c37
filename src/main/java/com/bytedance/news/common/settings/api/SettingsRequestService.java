package com.bytedance.news.common.settings.api;

/**
 * Requests the settings from the server.
 */
public interface SettingsRequestService {
    SettingsResponse request();
}
