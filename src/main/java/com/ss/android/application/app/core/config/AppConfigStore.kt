package com.ss.android.application.app.core.config

import com.bytedance.i18n.business.framework.storage.prefs.config.AppConfigApplier
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettings

/**
 * Keeps the app-config part of each server settings update in AppConfig.
 */
@ServiceBinding(AppConfigApplier::class)
class AppConfigStore : AppConfigApplier {
    override fun apply(settings: AppSettings) {
        AppConfig.apply(settings)
    }
}
