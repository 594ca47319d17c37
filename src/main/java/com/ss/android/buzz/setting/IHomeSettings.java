/*
 * Declares one boolean setting, the sliding-tab smart layout, whose settings are kept under the
 * storage key home_settings_model.
 */
package com.ss.android.buzz.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "home_settings_model")
public interface IHomeSettings extends ISettings {
  boolean isSlidingTabSmartLayout();
}
