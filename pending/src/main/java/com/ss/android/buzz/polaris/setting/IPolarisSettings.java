/*
 * Declares the Polaris settings, persisted under the polaris_settings_model storage key.
 */
package com.ss.android.buzz.polaris.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsStorage;

@SettingsStorage(key = "polaris_settings_model")
public interface IPolarisSettings extends ISettings {
	boolean useLanguageID();
}
