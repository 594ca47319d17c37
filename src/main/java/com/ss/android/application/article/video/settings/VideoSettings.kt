/*
 * Declares the video module's persisted settings as named preferences with defaults, plus
 * JSON-backed config items. Each config item carries a default instance and a TypeToken factory
 * that supplies the full generic type for Gson deserialization. Callers mostly read values
 * directly through value. Three helper methods combine or memoize flags. isDataLoaderEnabled and
 * isVideoUseNewPreloadStrategy store their first read in private nullable fields that this object
 * never resets. Later changes to those preferences are therefore invisible to the cached checks.
 * isNewPreloadKeyEnabled depends on isDataLoaderEnabled.
 */
package com.ss.android.application.article.video.settings

import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption
import com.bytedance.i18n.business.video.facade.service.config.FeedCategoriesPlayConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoAutoPlayConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig
import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.settings.SettingsModel

object VideoSettings : SettingsModel() {

    /**
     * whether enable video url dataloader.
     */
    val videoUrlDataloaderEnable = BooleanPreference("video_url_dataloader_enable", true)
    val isUserSetVideoQuality = BooleanPreference("is_user_set_video_quality", false)
    val defaultVideoQuality = StringPreference("default_video_quality", "540p_normal")
    /**
     * The default is read from defaultVideoQuality when this object initializes, so with nothing
     * stored it becomes "540p_normal", or whatever default quality is already saved.
     */
    val userVideoQuality = StringPreference("user_video_quality", defaultVideoQuality.value)
    val enableUserVideoQualitySetting = BooleanPreference("enable_user_video_quality_setting", false)
    val downloadVideoQualitySetting = StringPreference("download_video_quality_setting", "")
    val shareVideoQualitySetting = StringPreference("share_video_quality_setting", "")
    val videoQualitySettingStyle = IntPreference("video_quality_setting_style", 1)
    val showVideoQualitySettingEntrance = BooleanPreference("show_video_quality_setting_entrance", false)
    val alwaysShowVideoQualitySettingWindow = BooleanPreference("always_show_video_quality_setting_window", false)
    val preloadVideoQuality = StringPreference("preload_video_quality", "")
    val mediaLoaderThreadPoolSize = IntPreference("media_loader_thread_pool_size", 2)
    val mediaLoaderThreadPoolSizeUseCpuCoreCount =
        BooleanPreference("media_loader_thread_pool_size_use_cpu_core_count", false)
    val videoPreloadCacheSize = IntPreference("video_preload_cache_size", 50)
    val videoUseNewPreloadStrategy = BooleanPreference("video_use_new_preload_strategy", false)
    /**
     * JvmStatic exposes the getter as a static method, so Java callers can use it without going
     * through the INSTANCE field.
     */
    @JvmStatic
    val applyBitrateDegradeImmediatelyEnable = BooleanPreference("apply_bitrate_degrade_immediately_enable", true)
    @JvmStatic
    val networkSpeedEnable = BooleanPreference("network_speed_enable", false)
    val videoUseNewPreloadKey = BooleanPreference("video_use_new_preload_key", false)
    val immersiveVideoHardwareDecodeEnable = BooleanPreference("immersive_video_hardware_decode_enable", false)
    val verticalImmersiveVideoHardwareDecodeEnable =
        BooleanPreference("vertical_immersive_video_hardware_decode_enable", false)

    /**
     * Holds the memoized result of isVideoUseNewPreloadStrategy; it stays null until that method
     * first runs.
     */
    private var cachedUseNewPreloadStrategy: Boolean? = null
    val videoBitrateStrategy = CachedSettingItem("video_bitrate_strategy",
            BitrateEventConfig(),
            object : TypeTokenFactory {
                // The anonymous TypeToken subclass keeps the BitrateEventConfig type available at
                // runtime, which erased generics alone would lose for Gson. The other config items
                // below follow the same pattern.
                override fun create(): com.google.gson.reflect.TypeToken<BitrateEventConfig> {
                    return object : com.google.gson.reflect.TypeToken<BitrateEventConfig>(){}
                }

            })
    val videoWaterMarkConfig = CachedSettingItem("video_water_mark_config",
            VideoWatermarkConfig(),
            object : TypeTokenFactory {
                override fun create(): com.google.gson.reflect.TypeToken<VideoWatermarkConfig> {
                    return object : com.google.gson.reflect.TypeToken<VideoWatermarkConfig>() {}
                }

            }
    )
    val videoCommonConfig = CachedSettingItem("video_common_config", VideoUploadConfig(),
            object : TypeTokenFactory {
                override fun create(): com.google.gson.reflect.TypeToken<VideoUploadConfig> {
                    return object : com.google.gson.reflect.TypeToken<VideoUploadConfig>(){}
                }
            })
    val buzzVideoChannelConfig = CachedSettingItem("buzz_video_channel_config",
            VideoAutoPlayConfig(),
            object : TypeTokenFactory {
                override fun create(): com.google.gson.reflect.TypeToken<VideoAutoPlayConfig> {
                    return object : com.google.gson.reflect.TypeToken<VideoAutoPlayConfig>(){}
                }

            })

    val videoDevicePerformanceOption = CachedSettingItem("video_device_performance_option", DevicePerformanceOption(),
            object : TypeTokenFactory {
                override fun create(): com.google.gson.reflect.TypeToken<DevicePerformanceOption> {
                    return object : com.google.gson.reflect.TypeToken<DevicePerformanceOption>() {}
                }
            })

    /**
     * The persisted key strings here are spelled exactly as stored. Changing them would no longer
     * match values saved under the old keys, and the reads would fall back to 0.
     */
    val localDevicePerformanceCount = IntPreference("local_deice_performance_count", 0)
    val lastDevicePerformanceOptionHash = IntPreference("last_deice_performance_option_hash", 0)

    val localDeviceCacheDir = StringPreference("local_device_performance_cache_dir", "")
    val enableDetailContentAutoplay = IntPreference("enable_detail_content_autoplay", 1)

    val feedCategoriesPlayConfig = CachedSettingItem("feed_categories_play_config", FeedCategoriesPlayConfig(),
            object : TypeTokenFactory {
                override fun create(): com.google.gson.reflect.TypeToken<FeedCategoriesPlayConfig> {
                    return object : com.google.gson.reflect.TypeToken<FeedCategoriesPlayConfig>() {}
                }
            })

    /**
     * Memoizes only videoUrlDataloaderEnable; the other two conditions in isDataLoaderEnabled are
     * evaluated on every call.
     */
    private var cachedDataloaderEnable: Boolean? = null
    /**
     * Returns true as soon as any of three sources allows the data loader, checked in order.
     * Example: videoUrlDataloaderEnable false and videoUseNewPreloadStrategy true gives true
     * without consulting the legacy service.
     */
    fun isDataLoaderEnabled(): Boolean {
        if (cachedDataloaderEnable == null) {
            cachedDataloaderEnable = videoUrlDataloaderEnable.value
        }
        if (cachedDataloaderEnable == true) {
            return true
        }

        // This reads the preference live rather than through the cache in
        // isVideoUseNewPreloadStrategy, so this check can change during a run while that method's
        // result cannot.
        if (videoUseNewPreloadStrategy.value) {
            return true
        }

        // Because the && short-circuits, LegacyTopicSettings is looked up through ServiceFactory
        // only when legacy settings are in use.
        if (GlobalState.useLegacySettings &&
            ServiceFactory.getService(LegacyTopicSettings::class.java).isEnabled()) {
            return true
        }

        return false
    }

    private var cachedUseNewPreloadKey: Boolean? = null
    fun isNewPreloadKeyEnabled(): Boolean {
        if (cachedUseNewPreloadKey == null) {
            cachedUseNewPreloadKey = videoUseNewPreloadKey.value
        }
        // Elvis binds tighter than &&, so this reads as (cached flag) && isDataLoaderEnabled().
        // Example: the key flag is true but the data loader is disabled, so the result is false.
        // The cached flag is set just above, so the false fallback is not reached.
        return cachedUseNewPreloadKey ?: false && isDataLoaderEnabled()
    }

    /**
     * The first read is kept for the rest of the object's life, so a later settings update does
     * not change what this method returns.
     */
    fun isVideoUseNewPreloadStrategy(): Boolean {
        if (cachedUseNewPreloadStrategy == null) {
            cachedUseNewPreloadStrategy = videoUseNewPreloadStrategy.value
        }
        return cachedUseNewPreloadStrategy ?: false
    }

    /**
     * The version is fixed at 0; setVersion below discards its argument, so this keeps returning
     * 0.
     */
    override fun getVersion(): Int {
        return 0
    }

    override fun getModelKey(): String {
        return "video_model"
    }

    override fun setVersion(version: Int) {
    }
}
