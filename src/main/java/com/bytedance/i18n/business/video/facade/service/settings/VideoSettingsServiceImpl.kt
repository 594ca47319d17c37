package com.bytedance.i18n.business.video.facade.service.settings

import com.bytedance.i18n.networkspeed.config.NetworkSpeedConfigBuilder
import com.bytedance.i18n.service.ServiceBinding

// The values the app uses while the server's settings give none: a stalling video may drop to a
// lower bitrate, and the last 10 speeds are reported with it.
@ServiceBinding(IVideoSettingsService::class)
class VideoSettingsServiceImpl : IVideoSettingsService {
    private val speedConfig: NetworkSpeedConfigBuilder = NetworkSpeedConfigBuilder.Builder()
        .setUploadSpeedInfoEnable(true).setSpeedSampleMaxSize(10).build()

    override fun isAutoDegradeEnable(): Boolean = true

    override fun getNetworkSpeedConfig(): NetworkSpeedConfigBuilder = speedConfig
}
