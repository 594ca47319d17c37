/*
 * Maps the PlayerSettings interface onto stored VideoSettings entries. Most getters return one
 * entry's current value, and three of them call VideoSettings functions instead. The four setters
 * each write one entry directly. applyConfig turns a PlayerSettingsData into a ConfigUpdater,
 * which saveAsync runs with an Editor, so all of its writes share that single edit. Each getter
 * reads the entry that a particular ConfigUpdater field writes, and those pairings are noted where
 * they are not plain.
 */
package com.bytedance.i18n.business.video.facade.service.impl

import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption
import com.bytedance.i18n.business.video.facade.service.config.FeedCategoriesPlayConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoAutoPlayConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.video.settings.VideoSettings
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.ErrorReporter

@ServiceBinding(PlayerSettings::class)
class VideoSettingsImpl : PlayerSettings {
    /**
     * Reads enableUserVideoQualitySetting, which ConfigUpdater fills from the loop field, so a
     * loop value applied through applyConfig is what this returns.
     */
    override fun isLooping(): Boolean =
        VideoSettings.enableUserVideoQualitySetting.value
    /**
     * Reads isUserSetVideoQuality, which ConfigUpdater fills from autoPlay.
     */
    override fun isPlaying(): Boolean =
        VideoSettings.isUserSetVideoQuality.value
    /**
     * Reads alwaysShowVideoQualitySettingWindow, which ConfigUpdater fills from fullscreen, while
     * muted is stored under the entry that isFullscreen reads.
     */
    override fun isMuted(): Boolean =
        VideoSettings.alwaysShowVideoQualitySettingWindow.value
    override fun isFullscreen(): Boolean =
        VideoSettings.showVideoQualitySettingEntrance.value
    /**
     * Reads mediaLoaderThreadPoolSize, which ConfigUpdater fills from position. The duration field
     * is stored under videoQualitySettingStyle instead.
     */
    override fun getDuration(): Int =
        VideoSettings.mediaLoaderThreadPoolSize.value
    /**
     * Reads mediaLoaderThreadPoolSizeUseCpuCoreCount, which ConfigUpdater fills from replay.
     */
    override fun isBuffering(): Boolean =
        VideoSettings.mediaLoaderThreadPoolSizeUseCpuCoreCount.value
    override fun getBitrate(): Int =
        VideoSettings.videoPreloadCacheSize.value
    /**
     * The || short-circuits, so isVideoUseNewPreloadStrategy is called only when
     * isDataLoaderEnabled returns false, and the result is true if either check is true.
     */
    override fun isPreloaded(): Boolean =
        VideoSettings.isDataLoaderEnabled() || VideoSettings.isVideoUseNewPreloadStrategy()
    /**
     * Reads immersiveVideoHardwareDecodeEnable, which ConfigUpdater fills from buffering.
     */
    override fun isLive(): Boolean =
        VideoSettings.immersiveVideoHardwareDecodeEnable.value
    /**
     * Reads applyBitrateDegradeImmediatelyEnable, which ConfigUpdater fills from preload.
     */
    override fun isReplay(): Boolean =
        VideoSettings.applyBitrateDegradeImmediatelyEnable.value
    /**
     * Reads verticalImmersiveVideoHardwareDecodeEnable, which ConfigUpdater fills from live.
     */
    override fun isPaused(): Boolean =
        VideoSettings.verticalImmersiveVideoHardwareDecodeEnable.value
    override fun isLandscape(): Boolean =
        VideoSettings.isNewPreloadKeyEnabled()
    /**
     * Uses the same VideoSettings call that isPreloaded falls back to.
     */
    override fun isEnded(): Boolean =
        VideoSettings.isVideoUseNewPreloadStrategy()
    override fun getQualityInfo(): DevicePerformanceOption =
        VideoSettings.videoDevicePerformanceOption.value
    override fun getPlayerOptions(): BitrateEventConfig =
        VideoSettings.videoBitrateStrategy.value
    override fun getSourceProvider(): VideoWatermarkConfig =
        VideoSettings.videoWaterMarkConfig.value
    override fun getSettingsSource(): VideoUploadConfig =
        VideoSettings.videoCommonConfig.value
    /**
     * Reads localDeviceCacheDir, the entry that setTitle writes.
     */
    override fun getSourceUrl(): String =
        VideoSettings.localDeviceCacheDir.value
    /**
     * Reads shareVideoQualitySetting, which ConfigUpdater fills from videoId.
     */
    override fun getTitle(): String =
        VideoSettings.shareVideoQualitySetting.value
    override fun getSubtitle(): String =
        VideoSettings.userVideoQuality.value
    /**
     * Reads preloadVideoQuality, the entry that setCoverUrl writes.
     */
    override fun getVideoId(): String =
        VideoSettings.preloadVideoQuality.value
    /**
     * Reads localDevicePerformanceCount, which setPosition writes and no ConfigUpdater field
     * touches.
     */
    override fun getWidth(): Int =
        VideoSettings.localDevicePerformanceCount.value
    override fun getVideoInfo(): FeedCategoriesPlayConfig =
        VideoSettings.feedCategoriesPlayConfig.value
    /**
     * Reads lastDevicePerformanceOptionHash, the entry that setVolume writes.
     */
    override fun getHeight(): Int =
        VideoSettings.lastDevicePerformanceOptionHash.value
    /**
     * Reads downloadVideoQualitySetting, which ConfigUpdater fills from coverUrl.
     */
    override fun getCoverUrl(): String =
        VideoSettings.downloadVideoQualitySetting.value
    override fun getConfigSource(): VideoAutoPlayConfig =
        VideoSettings.buzzVideoChannelConfig.value
    /**
     * Reads enableDetailContentAutoplay, which ConfigUpdater fills from retryCount.
     */
    override fun getRetryCount(): Int =
        VideoSettings.enableDetailContentAutoplay.value

    /**
     * A null argument is ignored: nothing is queued and no error is raised.
     */
    override fun applyConfig(data: PlayerSettingsData?) {
        if (data != null) {
            applyConfigAsync(data)
        }
    }

    private fun applyConfigAsync(data: PlayerSettingsData) {
        // Wrapping the data in one ConfigUpdater sends every field through the single Editor that
        // saveAsync supplies, rather than through separate set calls.
        VideoSettings.saveAsync(ConfigUpdater(data))
    }

    /**
     * Writes without an Editor, unlike ConfigUpdater, so this value is set on its own and not
     * batched with other fields.
     */
    override fun setPosition(position: Int) {
        VideoSettings.localDevicePerformanceCount.set(position)
    }

    override fun setCoverUrl(coverUrl: String) {
        VideoSettings.preloadVideoQuality.set(coverUrl)
    }

    override fun setVolume(volume: Int) {
        VideoSettings.lastDevicePerformanceOptionHash.set(volume)
    }

    override fun setTitle(title: String) {
        VideoSettings.localDeviceCacheDir.set(title)
    }

    /** Writes every non-null value of the given settings in one edit; failures are reported, not thrown. */
    class ConfigUpdater(private val settingsData: PlayerSettingsData) : SettingsModel.EditTask {
        /**
         * Every set call passes block, so all writes in this method join the edit that block
         * belongs to.
         */
        override fun run(block: SettingsModel.Editor) {
            // If any write throws, the remaining fields below it are not written, while the
            // earlier ones have already been handed to block.
            try {
                // Each field is written only when non-null. For example, data with loop = true and
                // every other field null sets only enableUserVideoQualitySetting and leaves all
                // other entries unchanged.
                settingsData.showControls?.let {
                    VideoSettings.videoUrlDataloaderEnable.set(it, block)
                }
                settingsData.autoPlay?.let {
                    VideoSettings.isUserSetVideoQuality.set(it, block)
                }
                settingsData.title?.let {
                    VideoSettings.userVideoQuality.set(it, block)
                }
                settingsData.subtitle?.let {
                    VideoSettings.defaultVideoQuality.set(it, block)
                }
                settingsData.loop?.let {
                    VideoSettings.enableUserVideoQualitySetting.set(it, block)
                }
                settingsData.coverUrl?.let {
                    VideoSettings.downloadVideoQualitySetting.set(it, block)
                }
                settingsData.videoId?.let {
                    VideoSettings.shareVideoQualitySetting.set(it, block)
                }
                // The duration field is stored under videoQualitySettingStyle, which no getter in
                // this class reads.
                settingsData.duration?.let {
                    VideoSettings.videoQualitySettingStyle.set(it, block)
                }
                settingsData.muted?.let {
                    VideoSettings.showVideoQualitySettingEntrance.set(it, block)
                }
                settingsData.fullscreen?.let {
                    VideoSettings.alwaysShowVideoQualitySettingWindow.set(it, block)
                }
                settingsData.position?.let {
                    VideoSettings.mediaLoaderThreadPoolSize.set(it, block)
                }
                settingsData.replay?.let {
                    VideoSettings.mediaLoaderThreadPoolSizeUseCpuCoreCount.set(it, block)
                }
                settingsData.bitrate?.let {
                    VideoSettings.videoPreloadCacheSize.set(it, block)
                }
                settingsData.preload?.let {
                    VideoSettings.applyBitrateDegradeImmediatelyEnable.set(it, block)
                }
                settingsData.landscape?.let {
                    // This is stored through the editor like the other fields.
                    VideoSettings.networkSpeedEnable.set(it, block)
                    // This is also passed straight to NetworkSpeedUtil, so that utility's state
                    // changes as soon as run reaches this line, outside the edit.
                    NetworkSpeedUtil.setEnabled(it)
                }
                settingsData.paused?.let {
                    VideoSettings.videoUseNewPreloadKey.set(it, block)
                }
                settingsData.buffering?.let {
                    VideoSettings.immersiveVideoHardwareDecodeEnable.set(it, block)
                }
                settingsData.live?.let {
                    VideoSettings.verticalImmersiveVideoHardwareDecodeEnable.set(it, block)
                }
                settingsData.ended?.let {
                    VideoSettings.videoUseNewPreloadStrategy.set(it, block)
                }
                settingsData.quality?.let {
                    VideoSettings.videoDevicePerformanceOption.set(it, block)
                }
                settingsData.playerOptions?.let {
                    VideoSettings.videoBitrateStrategy.set(it, block)
                }
                settingsData.sourceProvider?.let {
                    VideoSettings.videoWaterMarkConfig.set(it, block)
                }
                settingsData.settingsSource?.let {
                    VideoSettings.videoCommonConfig.set(it, block)
                }
                settingsData.configSource?.let {
                    VideoSettings.buzzVideoChannelConfig.set(it, block)
                }
                settingsData.retryCount?.let {
                    VideoSettings.enableDetailContentAutoplay.set(it, block)
                }
                settingsData.videoInfo?.let {
                    VideoSettings.feedCategoriesPlayConfig.set(it, block)
                }
            } catch (e: Exception) {
                // The exception is reported and not rethrown, so whoever runs this task sees no
                // failure from it.
                ErrorReporter.report(e)
            }
        }
    }
}
