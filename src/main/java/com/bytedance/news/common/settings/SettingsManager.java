package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.news.common.settings.api.SettingsRequestService;
import com.bytedance.news.common.settings.api.SettingsResponse;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.SharedPreferencesStorage;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the settings in the background, keeps each successful result in the {@link LocalCache}
 * and hands it to every typed settings instance made by {@link #obtain} and to every bound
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
    private static final Map<Class<?>, Object> SETTINGS = new ConcurrentHashMap<>();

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
            LocalCache.getInstance(GlobalConfig.getContext()).saveLocalSettingsData(response.settingsData, "");
            for (Object settings : SETTINGS.values()) {
                if (settings instanceof ISettings) {
                    ((ISettings) settings).updateSettings(response.settingsData);
                }
            }
            Iterator<SettingsListener> listeners = ServiceFactory.iterator(SettingsListener.class);
            while (listeners.hasNext()) {
                listeners.next().onSettingsUpdate(response.settingsData);
            }
        });
    }

    /**
     * The typed settings of an interface annotated {@link Settings} (or its other name
     * {@code @SettingsConfig}): its generated {@code <interface>$$Impl}, made once with a
     * SharedPreferences storage named by the annotation's storageKey (one file for all settings
     * when the app settings use one SP), and loaded from the locally cached settings. An
     * {@link ILocalSettings} interface gets its {@code $$Impl} the same way but takes no updates.
     */
    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        Object settings = SETTINGS.get(clazz);
        if (settings == null) {
            synchronized (SETTINGS) {
                settings = SETTINGS.get(clazz);
                if (settings == null) {
                    settings = create(clazz);
                    SETTINGS.put(clazz, settings);
                }
            }
        }
        return (T) settings;
    }

    private static Object create(Class<?> clazz) {
        Settings settingsAnnotation = clazz.getAnnotation(Settings.class);
        com.bytedance.news.common.settings.api.annotation.SettingsConfig configAnnotation =
                clazz.getAnnotation(com.bytedance.news.common.settings.api.annotation.SettingsConfig.class);
        com.bytedance.news.common.settings.api.annotation.SettingsKey keyAnnotation =
                clazz.getAnnotation(com.bytedance.news.common.settings.api.annotation.SettingsKey.class);
        if (settingsAnnotation == null && configAnnotation == null && keyAnnotation == null) {
            throw new IllegalArgumentException(clazz.getName() + " is not annotated with @Settings");
        }
        String storageKey = settingsAnnotation != null ? settingsAnnotation.storageKey()
                : configAnnotation != null ? configAnnotation.storageKey() : keyAnnotation.value();
        Context context = GlobalConfig.getContext();
        String name = ExposedManager.getInstance(context).isUseOneSpForAppSettings()
                ? "__app_settings.sp" : storageKey;
        try {
            Object settings = Class.forName(clazz.getName() + "$$Impl", true, clazz.getClassLoader())
                    .getConstructor(Storage.class)
                    .newInstance(new SharedPreferencesStorage(context, name));
            if (settings instanceof ISettings) {
                ((ISettings) settings).updateSettings(null);
            }
            return settings;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create the settings of " + clazz.getName(), e);
        }
    }
}
