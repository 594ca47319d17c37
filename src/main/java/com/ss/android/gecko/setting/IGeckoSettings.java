/*
 * Declares the settings interface stored under gecko_local_model, exposing the groups-and-URLs
 * configuration as a GeckoConfig.
 */
package com.ss.android.gecko.setting;

import com.bytedance.i18n.foundation.init_gecko.GeckoConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.Settings(storageKey="gecko_local_model")
public interface IGeckoSettings extends ISettings {

   GeckoConfig getGroupsAndUrls();
}
