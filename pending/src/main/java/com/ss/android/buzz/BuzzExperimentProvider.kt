/*
 * Supplies DisplayConfig values from experiment flags, with stored settings and switch settings
 * able to override them. Each getter loads its settings service from ServiceFactory on every call,
 * so a changed setting shows up at the next call.
 */
package com.ss.android.buzz

import com.bytedance.experiment.feed.Experiments
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.setting.SettingsStorage
import com.ss.android.buzz.setting.SwitchSettings

@ServiceBinding(DisplayConfig::class)
class BuzzExperimentProvider : DisplayConfig {
    override fun isEnabled(): Boolean {
        return Experiments.isTestFeatureEnabled(true)
    }

    override fun getLabel(): String {
        val preferLabel = ServiceFactory.loadFirst(SettingsStorage::class.java).configJson
        // A null or empty configJson falls back to the experiment's single-media layout type, so a
        // stored value always wins when present.
        return if (preferLabel.isNullOrEmpty()) Experiments.getSingleMediaLayoutType(true) else preferLabel
    }

    override fun getPriority(): Int {
        var priority: Int = 1
        val switchSettings = ServiceFactory.loadFirst(SwitchSettings::class.java)
        // The first switch takes precedence over the second. If the first is on, the dig icon type
        // is returned; if only the second is on, the result is 0; if neither is on, it stays 1.
        if (switchSettings.isFirstSwitchOn) {
            priority = Experiments.getDigIconType(true)
        } else if (switchSettings.isSecondSwitchOn) {
            priority = 0
        }
        return priority
    }
}
