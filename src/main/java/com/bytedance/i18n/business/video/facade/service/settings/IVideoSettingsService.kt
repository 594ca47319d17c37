package com.bytedance.i18n.business.video.facade.service.settings

import com.bytedance.i18n.networkspeed.config.NetworkSpeedConfigBuilder

/**
 * The video settings a player page reads: whether a stalling video may drop to a lower bitrate by
 * itself, and how the recent network speeds are recorded.
 */
interface IVideoSettingsService {
    fun isAutoDegradeEnable(): Boolean

    fun getNetworkSpeedConfig(): NetworkSpeedConfigBuilder
}
