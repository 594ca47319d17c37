package com.bytedance.i18n.business.video.facade.service.settings

import com.bytedance.i18n.networkspeed.config.NetworkSpeedConfigBuilder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.video.settings.VideoSettings

// A stalling video may drop to a lower bitrate by itself while the server's
// apply_bitrate_degrade_immediately_enable is on; the last 10 speeds are reported with it.
@ServiceBinding(IVideoSettingsService::class)
class VideoSettingsServiceImpl : IVideoSettingsService {
    private val speedConfig: NetworkSpeedConfigBuilder = NetworkSpeedConfigBuilder.Builder()
        .setUploadSpeedInfoEnable(true).setSpeedSampleMaxSize(10).build()

    override fun isAutoDegradeEnable(): Boolean = VideoSettings.applyBitrateDegradeImmediatelyEnable.value

    override fun getNetworkSpeedConfig(): NetworkSpeedConfigBuilder = speedConfig
}
