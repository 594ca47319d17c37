package com.bytedance.news.common.settings;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.api.SettingsRequestService;
import com.bytedance.news.common.settings.api.SettingsResponse;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the settings in the background and hands each successful result to every bound
 * {@link SettingsListener}. Without {@link #init} the request service bound in the service
 * locator is used and every update is made.
 */
public final class SettingsManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "settings-update");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile SettingsConfig config;
    private static volatile long lastUpdateTime;

    private SettingsManager() {
    }

    /**
     * Keeps the config; with updateNow an update is started at once.
     */
    public static void init(SettingsConfig settingsConfig, boolean updateNow) {
        config = settingsConfig;
        if (updateNow) {
            updateSettings(true);
        }
    }

    /**
     * Starts an update in the background. One that is not forced is skipped while the last
     * successful update is younger than the config's update interval.
     */
    public static void updateSettings(final boolean force) {
        EXECUTOR.execute(() -> {
            SettingsConfig settingsConfig = config;
            if (!force && settingsConfig != null
                    && System.currentTimeMillis() - lastUpdateTime < settingsConfig.getUpdateInterval()) {
                return;
            }
            SettingsRequestService service = settingsConfig != null
                    ? settingsConfig.getRequestService()
                    : ServiceFactory.getServiceOrNull(SettingsRequestService.class);
            if (service == null) {
                return;
            }
            SettingsResponse response = service.request();
            if (response == null || !response.success) {
                return;
            }
            lastUpdateTime = System.currentTimeMillis();
            Iterator<SettingsListener> listeners = ServiceFactory.iterator(SettingsListener.class);
            while (listeners.hasNext()) {
                listeners.next().onSettingsUpdate(response.settingsData);
            }
        });
    }
}
