/*
 * Application base class that sets up app-wide helpers in attachBaseContext and runs legacy init
 * and startup services in onCreate. AppInit and AppStateHelper are prepared first, so the process
 * checks in onCreate can rely on them.
 */
package com.ss.android.framework.page

import android.app.Application
import android.content.Context

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.AppLifecycleCallbacks
import com.bytedance.i18n.business.framework.legacy.service.startup.LegacyStartupService
import com.bytedance.i18n.business.framework.legacy.service.setup.LegacyInitService
import com.ss.android.framework.AppInit
import com.ss.android.utils.AppStateHelper
import com.ss.android.utils.app.AppInfoHelper

open class AbsApplication : id.co.quavinia.core.BabeApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppInit.init(this)
        // base!! throws if the framework passes a null context.
        AppStateHelper.init(AppInfoHelper.getProcessName(this), base!!)
    }

    override fun onCreate() {
        try {
            // Catching here lets the legacy services below run even when the parent onCreate
            // throws.
            super.onCreate()
        } catch (e: Exception) {
            // Failures in the base onCreate are ignored.
        }
        ServiceLocator.get(LegacyInitService::class.java).init(this)
        ServiceLocator.get(LegacyStartupService::class.java).init(this)
        // Lifecycle callbacks are registered only in a process that is neither the main process
        // nor reported as on top.
        if (!AppStateHelper.isMainProcess() && !AppStateHelper.isOnTop()) {
            registerActivityLifecycleCallbacks(ServiceLocator.get(AppLifecycleCallbacks::class.java).getLifecycleCallbacks())
        }
    }
}
