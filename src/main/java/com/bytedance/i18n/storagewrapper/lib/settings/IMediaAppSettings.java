/*
 * Settings interface stored under the key media_app_settings, exposing one boolean flag read
 * through useNewMediaApi.
 */
package com.bytedance.i18n.storagewrapper.lib.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

@SettingsConfig(storageKey = "media_app_settings")
public interface IMediaAppSettings extends ISettings {
    boolean useNewMediaApi();
}
