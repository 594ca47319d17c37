/*
 * Declares the privacy settings group stored under privacy_app_settings_v2, exposing one
 * region-list getter that IPrivacySettings$$Impl implements.
 */
package com.bytedance.i18n.android.privacy.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

import java.util.List;

@SettingsConfig(
        storageKey = "privacy_app_settings_v2"
)
public interface IPrivacySettings extends ISettings {

    List<String> getSupportExportRegionList();
}
