/*
 * Persists in-app update state as preferences and exposes it through UgStatusSource. The enable
 * flag and the install-without-permission flag serve as the primary and secondary bool states. The
 * shown-times counter and last-show time serve as the primary and secondary int states. reset
 * clears only the two ints, updateState writes only the two booleans, and the noop value is never
 * stored.
 */
package com.ss.android.buzz.uggather.model

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.ug.UgStatusSource
import com.ss.android.framework.settings.SettingsModel

@ServiceBinding(UgStatusSource::class)
class InAppUpdateSettingsModel : SettingsModel(), UgStatusSource {
    // 是否启动 inApp 更新
    val enableInappUpdate = BoolPreference("enable_inapp_update", false)

    /**
     * Defaults to true, unlike the enable flag, which defaults to false.
     */
    val installWithoutPermission = BoolPreference("is_install_without_permission", true)

    val lastInAppUpdateDialogShowTime = IntPreference("last_in_app_update_dialog_show_time", 0)

    val showedInternalTimes = IntPreference("showed_internal_times", 0)

    override fun getModelKey(): String {
        return "update_inapp_model_noop"
    }

    /**
     * Discards the value, so getNoopValue always returns 0 whatever was set.
     */
    override fun setNoopValue(value: Int) {

    }

    override fun getNoopValue(): Int {
        return 0
    }

    override fun getPrimaryBoolState(): BoolPreference {
        return enableInappUpdate
    }

    override fun getSecondaryBoolState(): BoolPreference {
        return installWithoutPermission
    }

    override fun getPrimaryIntState(): IntPreference {
        return showedInternalTimes
    }

    override fun getSecondaryIntState(): IntPreference {
        return lastInAppUpdateDialogShowTime
    }

    /**
     * Both booleans keep their values; only the counter and the last-show time go back to 0.
     */
    override fun reset() {
        lastInAppUpdateDialogShowTime.setValue(0)
        showedInternalTimes.setValue(0)
    }

    override fun updateState(enable: Boolean, installWithout: Boolean) {
        enableInappUpdate.setValue(enable)
        installWithoutPermission.setValue(installWithout)
    }
}
