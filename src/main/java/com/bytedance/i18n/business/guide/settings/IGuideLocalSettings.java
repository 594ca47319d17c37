/*
 * Declares a local setting, under the storage key guide_local_settings_v2, that records whether
 * the user has entered immersive mode before.
 */
package com.bytedance.i18n.business.guide.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

@SettingsConfig(storageKey = "guide_local_settings_v2")
public interface IGuideLocalSettings extends ILocalSettings {
    boolean getHasEnteredImmersiveBefore();

    void setHasEnteredImmersiveBefore(boolean flag);
}
