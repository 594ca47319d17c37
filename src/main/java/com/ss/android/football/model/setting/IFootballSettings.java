package com.ss.android.football.model.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * The football settings (storage key "football_local_model"); its generated implementation,
 * IFootballSettings$$Impl, waits in pending/.
 */
@Settings(storageKey = "football_local_model")
public interface IFootballSettings extends ISettings {
    boolean isFootballSkeletonEnable();
}
