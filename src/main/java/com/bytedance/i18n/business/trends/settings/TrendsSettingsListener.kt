/*
 * Takes settings events and saves the PK share text when the payload is an AppSettings.
 */
package com.bytedance.i18n.business.trends.settings

import com.bytedance.i18n.business.trends.service.TrendsEventReceiver
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettings

@ServiceBinding(TrendsEventReceiver::class)
class TrendsSettingsListener : TrendsEventReceiver {
    override fun onEvent(appSetting: Any) {
        // Payloads of any other type are dropped without error.
        val settings = appSetting as? AppSettings ?: return
        TrendsSettingsModel.savePkSettings(settings)
    }
}
