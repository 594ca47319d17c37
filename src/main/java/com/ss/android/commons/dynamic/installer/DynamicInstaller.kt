package com.ss.android.commons.dynamic.installer

import com.bytedance.i18n.service.ServiceFactory
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ss.android.utils.context.IBridgeService

/**
 * Dynamic feature modules (Play split installs) of the app.
 */
object DynamicInstaller {

    /**
     * True when the split install manager lists the module as installed.
     */
    @JvmStatic
    fun isInstalled(moduleName: String): Boolean {
        val context = ServiceFactory.getService(IBridgeService::class.java).getAppContext()
        return SplitInstallManagerFactory.create(context).installedModules.contains(moduleName)
    }
}
