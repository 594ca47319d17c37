/*
 * Decides whether the trends list should be shown through Lynx.
 */
package com.bytedance.i18n.business.trends.service.lynx

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.bytedance.i18n.foundation.settings.ILynxSettings
import com.bytedance.i18n.service.ServiceFactory

object LynxTrendsGate {

    /**
     * Both groups must hold: Lynx pages on (legacy page flag or SDK setting) and Lynx trends on
     * (legacy topic flag or trends setting); the == true check counts only an explicit true.
     */
    fun isLynxTrendsEnabled(): Boolean {
        return (ServiceFactory.getService(LegacyTopicSettings::class.java).isLynxPageEnabled() || ServiceLocator.get(
            ILynxSettings::class).lynxConfig.lynxSdkEnable == true) && (ServiceFactory.getService(
            LegacyTopicSettings::class.java).isLynxTopicEnabled() || ServiceLocator.get(ITrendsSettings::class).isLynxTrendsEnable())
    }
}
