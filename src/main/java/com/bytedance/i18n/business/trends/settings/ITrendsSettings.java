/*
 * Settings stored under "trends_app_settings" with one boolean; ITrendsSettings$$Impl returns
 * false until a value is stored.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "trends_app_settings")
public interface ITrendsSettings extends ISettings {
  boolean isLynxTrendsEnable();
}
