package com.ss.android.application.app.core;

/**
 * The app's settings under the names the push code reads them by, kept by AppSettingsManager.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Seconds between two sends of the device token (the server's upload_gcm_token_interval).
     */
    public long getTokenUploadInterval() {
        return AppSettingsManager.getInstance().getUploadGcmTokenInterval();
    }
}
