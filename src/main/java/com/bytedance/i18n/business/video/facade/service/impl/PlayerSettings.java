/*
 * Declares the contract for a video player's settings and state. applyConfig takes a whole
 * PlayerSettingsData snapshot at once, and most accessors match one of its fields, sometimes under
 * another name (loop becomes isLooping, quality becomes getQualityInfo). Four setters change the
 * cover URL, position, title and volume one at a time.
 */
package com.bytedance.i18n.business.video.facade.service.impl;

import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig;
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.config.FeedCategoriesPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoAutoPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig;

public interface PlayerSettings {
    /**
     * PlayerSettingsData has no volume field, so setVolume is the only member here that takes a
     * volume.
     */
    void applyConfig(PlayerSettingsData playerSettingsData);

    int getBitrate();

    VideoAutoPlayConfig getConfigSource();

    BitrateEventConfig getPlayerOptions();

    int getHeight();

    VideoUploadConfig getSettingsSource();

    DevicePerformanceOption getQualityInfo();

    String getSourceUrl();

    String getSubtitle();

    VideoWatermarkConfig getSourceProvider();

    String getVideoId();

    int getWidth();

    boolean isBuffering();

    boolean isLandscape();

    boolean isLive();

    boolean isLooping();

    boolean isMuted();

    boolean isPaused();

    boolean isPlaying();

    boolean isReplay();

    void setCoverUrl(String coverUrl);

    void setPosition(int position);

    void setTitle(String title);

    void setVolume(int volume);

    int getDuration();

    boolean isEnded();

    String getTitle();

    boolean isFullscreen();

    boolean isPreloaded();

    String getCoverUrl();

    FeedCategoriesPlayConfig getVideoInfo();

    int getRetryCount();
}
