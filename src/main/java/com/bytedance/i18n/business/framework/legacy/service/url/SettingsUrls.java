/*
 * Holds the settings endpoint, built on the API base with the app id.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

public class SettingsUrls extends UrlConstants {
    public static final String SETTINGS_URL = buildApiUrl("/api/" + AID + "/service/settings");
}
