/*
 * Shows the term-update notice dialog when a privacy update callback fires. The check runs on a
 * background coroutine and looks up a layer config. It compares the config's priority with the
 * highest term-update version already recorded, parses the config's rule set into dialog data, and
 * shows the dialog if that data passes validation. The priority acts as the notice version and is
 * passed to the dialog along with the show-count and interval limits.
 */
package com.ss.android.buzz.privacy.service

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.privacy.model.TermUpdateDataValidator
import com.ss.android.buzz.privacy.model.TermUpdateDialogBusinessData
import com.ss.android.buzz.privacy.service.contract.PrivacyCallback
import com.ss.android.buzz.privacy.ui.termupdate.TermUpdateNoticeDialog
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(PrivacyCallback::class)
class TermUpdateChecker : PrivacyCallback {

    /**
     * Each call creates a new scope on the background dispatcher and launches the check there, so
     * the suspend lookup does not run on the caller's thread.
     */
    override fun onPrivacyUpdate() {
        val scope = CoroutineScope(ThreadPools.backgroundDispatcher())
        scope.launch {
            showTermUpdateIfNeeded()
        }
    }

    private fun parseBusinessData(extra: Any?): TermUpdateDialogBusinessData? =
        extra?.let {
            val gson = GsonProvider.instance()
            val json = if (extra is JSONObject) extra.toString() else DimensionUtils.toJson(extra)
            gson.fromJson<TermUpdateDialogBusinessData>(json, TermUpdateDialogBusinessData::class.java)
        }

    /**
     * 检查并显示服务条款更新弹窗
     */
    suspend fun showTermUpdateIfNeeded(): Boolean {
        val setting = LayerConfigManager.findConfigByLayerIdAsync(244)

        // Only a newer version is shown: with priority 3 and a stored value of 3 this returns
        // false, and a missing config counts as priority 0.
        if ((setting?.priority ?: 0) <= BuzzSPModel.termUpdateNoticeMaxShowVersion.value) {
            return false
        }

        val businessData = parseBusinessData(setting?.ruleSet?.value)

        if (!TermUpdateDataValidator.isValid(businessData)) {
            return false
        }

        businessData?.let {
            ApplicationHolder.show(
                TermUpdateNoticeDialog.newInstance(
                    version = setting?.priority ?: 0,
                    maxShowCount = setting?.maxShowCount ?: 0,
                    showIntervalMs = setting?.showIntervalMs ?: 0,
                    data = businessData
                )
            )
        }
        return true
    }
}
