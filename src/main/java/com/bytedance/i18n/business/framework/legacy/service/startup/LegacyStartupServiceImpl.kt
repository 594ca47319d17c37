package com.bytedance.i18n.business.framework.legacy.service.startup

import android.app.Application
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.utils.AppStateHelper

/**
 * The main process keeps the activity stack from startup on; the other processes get their
 * callbacks from AppLifecycleCallbacks.
 */
@ServiceBinding(LegacyStartupService::class)
class LegacyStartupServiceImpl : LegacyStartupService {
    override fun init(application: Application) {
        if (AppStateHelper.isMainProcess()) {
            ActivityStack.registerCallbacks(application)
        }
    }
}
