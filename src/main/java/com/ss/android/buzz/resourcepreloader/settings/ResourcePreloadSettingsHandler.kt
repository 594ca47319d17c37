/*
 * Receives app settings updates and forwards each one to PreloadResourceSPModel.applySettings,
 * which stores the preload config when present.
 */
package com.ss.android.buzz.resourcepreloader.settings

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettings
import com.ss.android.application.app.core.AppSettingsListener

@ServiceBinding(value = AppSettingsListener::class)
class ResourcePreloadSettingsHandler : AppSettingsListener {
    override fun onAppSettings(setting: AppSettings) {
        PreloadResourceSPModel.applySettings(setting)
    }
}
