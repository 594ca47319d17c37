package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

/**
 * A typed settings interface. Its generated {@code $$Impl} keeps the values in its Storage and is
 * handed each settings update; a null update makes it load the locally cached settings.
 */
public interface ISettings {
    void updateSettings(SettingsData settingsData);
}
