/*
 * Registers as the BuzzRouter service and keeps the enable_third_link_common_params boolean
 * setting in step with AppSettings. route copies the app value into the setting through
 * syncSetting. getRouteTarget exposes that setting, so callers read the current flag through its
 * value.
 */
package com.ss.android.buzz.router

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettings
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.ErrorReporter

@ServiceBinding(BuzzRouter::class)
class RouterSettingsModel : BuzzRouter, SettingsModel() {

    private val commonParamsSetting = BoolSetting(
        "enable_third_link_common_params",
        false
    )

    override fun route(appSetting: Any) {
        // Inputs that are not AppSettings are ignored.
        val settings = appSetting as? AppSettings ?: return
        syncCommonParamsSetting(settings)
    }

    override fun getModelKey(): String {
        return "router_model"
    }

    override fun setVersion(version: Int) {
    }

    override fun getVersion(): Int {
        return 0
    }

    override fun getRouteTarget(): BoolSetting {
        return commonParamsSetting
    }

    private fun syncCommonParamsSetting(appSettings : AppSettings) {
        try {
            syncSetting(object : SettingsModel.UpdateTask {
                override fun run(editor: SettingsModel.Editor) {
                    commonParamsSetting.update(appSettings.enableThirdLinkCommonParams, editor)
                }
            })
        } catch (e: java.lang.Exception) {
            // A failed sync is reported, not thrown to the caller.
            ErrorReporter.report(e)
        }
    }

}
