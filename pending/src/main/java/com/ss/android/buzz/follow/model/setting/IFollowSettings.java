/*
 * Settings contract tagged a_2 with "follow_local_model", with a single boolean read.
 */
package com.ss.android.buzz.follow.model.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

@a_2(a = "follow_local_model")
public interface IFollowSettings extends ISettings {
  boolean isFollowChannelAutoRefreshEnable();
}
