/*
 * Answers the bitrate module's queries. The values come from player settings, media config and
 * display settings, and they are read again on each call rather than cached. The rules come from
 * PlayerSettings, and the gear config comes from the media config. The two enable flags and the
 * maximum bitrate come from DisplaySettings.
 */
package com.ss.android.buzz.video

import com.bytedance.i18n.android.bitrate.BitrateProvider
import com.bytedance.i18n.android.bitrate.model.AdaptiveGearConfig
import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.settings.DisplaySettings
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.network.utils.NetworkUtils

@ServiceBinding(BitrateProvider::class)
class VideoSettingsProvider: BitrateProvider {
    override fun getRules(): BitrateEventConfig {
        val playerSetting = ServiceFactory.get(PlayerSettings::class.java)
        return playerSetting.getPlayerOptions()
    }

    /**
     * Returns null when the media config itself is missing.
     */
    override fun getConfig(): AdaptiveGearConfig? {
        return ServiceFactory.get(MediaConfigProvider::class.java).getConfig()
            ?.adaptiveGearConfig
    }

    override fun isEnabled(): Boolean {
        return DisplaySettings.getInstance().androidVideoRateAutoRelegateManual.value
    }

    override fun isFitEnabled(): Boolean {
        return DisplaySettings.getInstance().androidVideoRateManual.value
    }

    override fun getMaxBitrate(): Int {
        // Any connection that is not Wi-Fi gets the 4G default, including no connection at all.
        return if (NetworkUtils.isWifi(GlobalState.context)) {
            DisplaySettings.getInstance().videoDefaultResolutionWifi.value
        } else {
            DisplaySettings.getInstance().videoDefaultResolution4g.value
        }
    }
}
