/*
 * Keeps one SharedPreferencesSettings per store id in a static concurrent map shared by all
 * provider instances. The store is built lazily the first time a(...) is asked for that id.
 */
package com.bytedance.i18n.foundation.init_settings.storage;

import com.bytedance.news.common.settings.api.h;
import com.bytedance.news.common.settings.api.i;

import java.util.concurrent.ConcurrentHashMap;

public class SettingsProviderImpl implements i {

    public static final ConcurrentHashMap<String, SharedPreferencesSettings> instances =
            new ConcurrentHashMap<>();

    @Override
    public h a(String settingsStoreId) {
        SharedPreferencesSettings settings = instances.get(settingsStoreId);
        if (settings != null) {
            return settings;
        }
        settings = new SharedPreferencesSettings(com.bytedance.news.common.settings.a.a_2.b(), settingsStoreId);
        // putIfAbsent resolves a race between two threads that both missed the lookup: the first
        // stored instance wins and is returned to both callers.
        SharedPreferencesSettings existing = instances.putIfAbsent(settingsStoreId, settings);
        return existing != null ? existing : settings;
    }
}
