package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

/**
 * Told each time a settings update has been fetched. Implementations bound with
 * {@code @ServiceBinding(SettingsListener.class)} are told by {@link SettingsManager}.
 */
public interface SettingsListener {
    void onSettingsUpdate(SettingsData settingsData);
}
