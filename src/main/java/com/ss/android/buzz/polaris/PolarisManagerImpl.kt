/*
 * Adapts the PolarisBannerCallback interface to PolarisTaskManager and the Polaris settings
 * models. Banner checks are decided by the banner URL alone, and the show and attach paths both
 * open the task center, with or without an Activity. bind writes three config sections inside one
 * SettingsModel edit action. The class holds no state of its own; isShowing reflects
 * PolarisTaskManager.
 */
package com.ss.android.buzz.polaris

import android.app.Activity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.Banner
import com.ss.android.buzz.polaris.banner.PolarisBannerCallback
import com.ss.android.buzz.polaris.model.PolarisModelConfigs
import com.ss.android.buzz.polaris.model.PolarisSettings
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.ErrorReporter

@ServiceBinding(value = PolarisBannerCallback::class)
class PolarisManagerImpl: PolarisBannerCallback {
    override fun canShow(banner: Banner): Boolean {
        // A null URL yields false; any URL containing "polaris" anywhere, such as in a query
        // string, yields true.
        return banner.url?.contains("polaris") ?: false
    }

    override fun show() {
        PolarisTaskManager.openTaskCenter(null)
    }

    override fun dismiss() {
        PolarisTaskManager.launchLuckyCat()
    }

    override fun attach(activity: Activity) {
        PolarisTaskManager.openTaskCenter(activity)
    }

    override fun bind(settings: PolarisSettings) {
        // All three updates share one editor inside one edit action. If an update throws, the
        // updates after it are skipped, the error is reported, and nothing propagates to the
        // caller.
        PolarisModelConfigs.PolarisModelHelper.updateSettings(object : SettingsModel.EditAction {
            override fun run(editor: SettingsModel.Editor?) {
                try {
                    PolarisModelConfigs.PolarisModelHelper.taskConfigModel().update(settings.taskConfig, editor)
                    PolarisModelConfigs.PolarisModelHelper.redPacketConfigModel().update(settings.redPacketConfig, editor)
                    PolarisModelConfigs.PolarisModelHelper.entranceConfigModel().update(settings.entranceConfig, editor)
                } catch (t: Throwable) {
                    ErrorReporter.report(t)
                }
            }
        })
    }

    override fun hide() {
    }

    /**
     * Reports whether Polaris is enabled, not whether anything is currently on screen.
     */
    override fun isShowing(): Boolean = PolarisTaskManager.isPolarisEnabled()


}
