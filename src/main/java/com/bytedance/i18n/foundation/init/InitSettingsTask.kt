/*
 * An init task that initializes SettingsManager when a SettingsConfig service exists, registers a
 * region listener, then requests a settings update.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsConfig
import com.bytedance.news.common.settings.SettingsManager

class InitSettingsTask : InitTask() {
    override fun run() {
        // With no SettingsConfig service, initialization is skipped but the listener and the
        // update below still run.
        ServiceFactory.getServiceOrNull(SettingsConfig::class.java)?.let {
            SettingsManager.init(it, false)
        }
        // Registered before the first update, so any later region change also triggers a refresh.
        FeatureGate.LocaleUtils.addRegionListener(RegionChangeListener())
        SettingsManager.updateSettings(true)
    }

    // Refreshes the settings whenever the region changes
    class RegionChangeListener : FeatureGate.RegionListener {
        override fun onRegionChanged(newRegion: String) {
            SettingsManager.updateSettings(true)
        }

    }
}
