/*
 * The file name makes Java callers reach the function as VideoConfigFactory.createVideoConfig. It
 * copies player-related AppSettings values into a PlayerSettingsData, passing null for four slots.
 */
@file:JvmName("VideoConfigFactory")

package com.ss.android.application.video

import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettingsData
import com.ss.android.application.app.core.AppSettings

fun createVideoConfig(appSetting: AppSettings): PlayerSettingsData {
    // The arguments are positional, so their order must match the constructor's parameters.
    // Swapping two values of the same type would compile but assign the wrong settings. The null
    // pairs after the URL flag and after devicePerformanceOption are left unset.
    return PlayerSettingsData(
            appSetting.mVideoUrlWithDataLoader, null, null,
            appSetting.mDefaultVideoQuality, appSetting.mEnableVideoQualitySetting,
            appSetting.mDownloadVideoQualitySetting,
            appSetting.mShareVideoQualitySetting,
            appSetting.mVideoQualitySettingStyle,
            appSetting.mShowVideoQualitySettingEntrance,
            appSetting.mAlwaysShowVideoQualitySettingWindow,
            appSetting.mMediaLoaderThreadPoolSize,
            appSetting.mMediaLoaderThreadPoolSizeUseCpuCoreCount,
            appSetting.mVideoPreloadCacheSize, appSetting.applyBitrateDegradeImmediatelyEnable,
            appSetting.networkSpeedEnable,
            appSetting.videoUseNewPreloadKey, appSetting.immersiveVideoHardwareDecodeEnable,
            appSetting.verticalImmersiveVideoHardwareDecodeEnable,
            appSetting.videoUseNewPreloadStrategy,
            appSetting.devicePerformanceOption, null, null,
            appSetting.videoBitrateStrategyConfig,
            appSetting.videoWaterMarkStrategy,
            appSetting.videoCommonConfig,
            appSetting.videoChannelConfig,
            appSetting.detailContentAutoPlayType,
            appSetting.feedCategoriesPlayConfig
    )
}
