package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/**
 * One set of settings from the server: the app settings and the default settings, as sent, and
 * the token that names them.
 */
public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject defaultSettings;
    private final String token;

    public SettingsData(JSONObject appSettings, JSONObject defaultSettings) {
        this(appSettings, defaultSettings, null);
    }

    /**
     * The token names this set of settings; a settings implementation records the token of the
     * settings it last applied.
     */
    public SettingsData(JSONObject appSettings, JSONObject defaultSettings, String token) {
        this.appSettings = appSettings;
        this.defaultSettings = defaultSettings;
        this.token = token;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getDefaultSettings() {
        return defaultSettings;
    }

    public String getToken() {
        return token;
    }
}
