/*
 * Declares the football flags and the two config objects. The settings library supplies the
 * implementation, which reads each getter's value from the stored settings.
 */
package com.ss.android.football.model.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * The football settings (storage key "football_local_model"), read through IFootballSettings$$Impl.
 */
@Settings(storageKey = "football_local_model")
public interface IFootballSettings extends ISettings {
    boolean isFootballSkeletonEnable();

    boolean isFootballSubscribeEnable();

    boolean isGifEnableInChatRoom();

    boolean isShareEnableInFootball();

    FootballConfig getFootballConfig();

    FootballShareConfig getFootballShareConfig();
}
