/*
 * Declares the remote install-check-list string, tied by the annotation to "app_list_settings_v2".
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "app_list_settings_v2")
public interface IAppListSettings extends ISettings {
  String getAppInstallCheckList();
}
