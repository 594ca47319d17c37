package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/**
 * One set of settings from the server: the app settings and the default settings, as sent.
 */
public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject defaultSettings;

    public SettingsData(JSONObject appSettings, JSONObject defaultSettings) {
        this.appSettings = appSettings;
        this.defaultSettings = defaultSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getDefaultSettings() {
        return defaultSettings;
    }
}
