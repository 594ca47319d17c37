/*
 * Immutable snapshot of player state and configuration, passed to PlayerSettings.applyConfig. The
 * constructor sets each of the 28 public final fields once from the argument of the same name,
 * with no checks or defaults. Every field has a boxed or reference type, so any of them may be
 * null when a value was not supplied. The getters just return the fields; width and height have no
 * getter and are read through the public fields.
 */
package com.bytedance.i18n.business.video.facade.service.impl;

import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig;
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.config.FeedCategoriesPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoAutoPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig;

public final class PlayerSettingsData {

    /**
     * Unboxing a null Integer or Boolean into a primitive throws NullPointerException. The
     * PlayerSettings getters return int and boolean, so code that feeds this or any other boxed
     * field into them must check for null first.
     */
    public final Integer retryCount;

    public final FeedCategoriesPlayConfig videoInfo;

    /**
     * autoPlay and showControls have no matching accessor in PlayerSettings.
     */
    public final Boolean autoPlay;

    public final Integer bitrate;

    public final Boolean buffering;

    public final VideoAutoPlayConfig configSource;

    public final String coverUrl;

    public final Integer duration;

    public final Boolean ended;

    public final Boolean fullscreen;

    public final Integer height;

    public final Boolean landscape;

    public final Boolean live;

    /**
     * Stored as loop and preload here, but PlayerSettings exposes them as isLooping and
     * isPreloaded.
     */
    public final Boolean loop;

    public final Boolean muted;

    public final Boolean paused;

    public final Integer position;

    public final Boolean preload;

    /**
     * PlayerSettings returns this DevicePerformanceOption from getQualityInfo, not from a getter
     * named after quality.
     */
    public final DevicePerformanceOption quality;

    public final BitrateEventConfig playerOptions;

    public final Boolean replay;

    public final VideoUploadConfig settingsSource;

    public final Boolean showControls;

    public final VideoWatermarkConfig sourceProvider;

    public final String subtitle;

    public final String title;

    public final String videoId;

    /**
     * width and height are the only fields without a getter method.
     */
    public final Integer width;

    public final Boolean getShowControls() {
        return this.showControls;
    }

    public final Boolean getAutoPlay() {
        return this.autoPlay;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final Boolean getLoop() {
        return this.loop;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final Boolean getMuted() {
        return this.muted;
    }

    public final Boolean getFullscreen() {
        return this.fullscreen;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final Boolean getReplay() {
        return this.replay;
    }

    public final Integer getBitrate() {
        return this.bitrate;
    }

    public final Boolean getPreload() {
        return this.preload;
    }

    public final Boolean getLandscape() {
        return this.landscape;
    }

    public final Boolean getPaused() {
        return this.paused;
    }

    public final Boolean getBuffering() {
        return this.buffering;
    }

    public final Boolean getLive() {
        return this.live;
    }

    public final Boolean getEnded() {
        return this.ended;
    }

    public final DevicePerformanceOption getQuality() {
        return this.quality;
    }

    public final BitrateEventConfig getPlayerOptions() {
        return this.playerOptions;
    }

    public final VideoWatermarkConfig getSourceProvider() {
        return this.sourceProvider;
    }

    public final VideoUploadConfig getSettingsSource() {
        return this.settingsSource;
    }

    public final VideoAutoPlayConfig getConfigSource() {
        return this.configSource;
    }

    public final Integer getRetryCount() {
        return this.retryCount;
    }

    public final FeedCategoriesPlayConfig getVideoInfo() {
        return this.videoInfo;
    }

    /**
     * The arguments come in a different order from the field declarations, and many neighbouring
     * arguments share a type. Swapping muted and fullscreen, or width and height, still compiles
     * and quietly stores each value in the other field.
     */
    public PlayerSettingsData(Boolean showControls, Boolean autoPlay, String title, String subtitle, Boolean loop, String coverUrl, String videoId, Integer duration, Boolean muted, Boolean fullscreen, Integer position, Boolean replay, Integer bitrate, Boolean preload, Boolean landscape, Boolean paused, Boolean buffering, Boolean live, Boolean ended, DevicePerformanceOption quality, Integer width, Integer height, BitrateEventConfig playerOptions, VideoWatermarkConfig sourceProvider, VideoUploadConfig settingsSource, VideoAutoPlayConfig configSource, Integer retryCount, FeedCategoriesPlayConfig videoInfo) {
        this.showControls = showControls;
        this.autoPlay = autoPlay;
        this.title = title;
        this.subtitle = subtitle;
        this.loop = loop;
        this.coverUrl = coverUrl;
        this.videoId = videoId;
        this.duration = duration;
        this.muted = muted;
        this.fullscreen = fullscreen;
        this.position = position;
        this.replay = replay;
        this.bitrate = bitrate;
        this.preload = preload;
        this.landscape = landscape;
        this.paused = paused;
        this.buffering = buffering;
        this.live = live;
        this.ended = ended;
        this.quality = quality;
        this.width = width;
        this.height = height;
        this.playerOptions = playerOptions;
        this.sourceProvider = sourceProvider;
        this.settingsSource = settingsSource;
        this.configSource = configSource;
        this.retryCount = retryCount;
        this.videoInfo = videoInfo;
    }
}
