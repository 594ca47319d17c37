/*
 * Records in private preferences whether the ugc_vemaker dynamic module counts as installed. When
 * the service is created, it checks once per process, using a static flag, whether this is an
 * upgrade from an older published version that already has the module, and if so writes the
 * installed flag.
 */
package com.ss.android.application.ugc.dynamicfeature

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.AppInit

@ServiceBinding(value = IDynamicFeatureStatus::class)
class DynamicFeatureStatus : IDynamicFeatureStatus {

    companion object {
        /**
         * Lives in the companion, so the check runs at most once per process even if several
         * instances are created.
         */
        var installChecked = false
    }

    init {
        checkAndMarkInstalled(AppInit.sApplication)
    }

    private fun getStatusPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("df_status", Context.MODE_PRIVATE)!!

    fun isInstalled(context: Context): Boolean {
        val prefs = getStatusPrefs(context)
        return prefs.getBoolean("installed", false)
    }

    fun markInstalled(context: Context) {
        val prefs = getStatusPrefs(context)
        prefs.edit().putBoolean("installed", true).apply()
    }

    private fun checkAndMarkInstalled(context: Context) {
        if (!installChecked) {
            installChecked = true
            val oldVersionCode = ServiceFactory.getService(PublishConfig::class.java).versionCode
            // All four conditions must hold. With a stored version of 700 and a current version of
            // 800, the flag is written only if it is not already set and the module reports
            // installed. A stored version of 729 or above never marks it.
            if (GlobalState.versionCode > oldVersionCode &&
                !isInstalled(context) &&
                oldVersionCode < 729 &&
                DynamicInstaller.isModuleInstalled("ugc_vemaker")) {
                markInstalled(context)
            }
        }
    }
}
