package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsConfig;

/**
 * 跟Profile页面相关的配置
 */
@SettingsConfig(storageKey = "profile_app_settings_v2")
public interface IProfileSettings extends ISettings {
  /**
   * 取得Buzz个人页背景类型，默认为1
   */
  int getBuzzProfileBackgroundType();

  /**
   * 控制个人页是否使用骨架屏
   */
  boolean getProfileSkeletonEnable();
}
