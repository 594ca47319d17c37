package com.bytedance.news.common.settings.api;

/**
 * The result of one settings request: success is true only when settingsData holds what the
 * server sent.
 */
public class SettingsResponse {
    public boolean success;
    public SettingsData settingsData;
}
