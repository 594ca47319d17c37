/*
 * Keeps the user's video autoplay preference in a settings model and exposes it to the feed as the
 * FeedVisibilityCallback user-visibility flag. ServiceBinding registers it under that interface.
 */
package com.ss.android.buzz.video.autoplay

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.visibility.FeedVisibilityCallback
import com.ss.android.framework.settings.SettingsModel

@ServiceBinding(FeedVisibilityCallback::class)
class AutoPlaySettingManager: SettingsModel(), FeedVisibilityCallback {


    override fun getPrefName(): String {
        return "video_running_god"
    }
    override fun getVersion(): Int {
        return 0
    }

    override fun onVersionUpgrade(version: Int) {
    }

    /**
     * Defaults to true, so autoplay counts as on until setUserVisible(false) is called. Both
     * accessors read and write this one value.
     */
    private val autoPlaySetting = BoolSetting("auto_play_setting_key", true)

    override fun isUserVisible(): Boolean {
        return autoPlaySetting.value
    }

    override fun setUserVisible(visible: Boolean) {
        autoPlaySetting.value = visible
    }

}
