/*
 * Declares the local last-check-time as a long getter/setter pair, tied by the annotation to
 * "app_list_local_settings_v2".
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "app_list_local_settings_v2")
public interface IAppListLocalSettings extends ILocalSettings {
  long getAppInstallLastCheckTime();

  void setAppInstallLastCheckTime(long j);
}
