/*
 * Settings interface under key "trends_appsettings_v2" that yields the trends switch config;
 * ITendsABTestSettings$$Impl implements it.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.service.TrendsSwitchConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "trends_appsettings_v2")
public interface ITendsABTestSettings extends ISettings {
  TrendsSwitchConfig getTrendsRevertConfig();
}
