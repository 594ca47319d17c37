/*
 * Declares the locally stored second-tab CategoryItem as a getter/setter pair, persisted under
 * "home_local_settings_v2" as the annotation names.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;
import com.ss.android.buzz.category.CategoryItem;

@SettingsConfig(storageKey = "home_local_settings_v2")
public interface IHomeLocalSettings extends ILocalSettings {
  CategoryItem getSecondTabCategory();

  void setSecondTabCategory(CategoryItem paramCategoryItem);
}
