/*
 * Supplies the download-time guide from the first configured rule among layers 235, 251 and 252.
 * Title and description come from the rule value parsed as JSON. The last show time is read from
 * persistent storage once, at construction, and written back through setLastShowTime.
 */
package com.ss.android.buzz.login.userguide.state

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.ss.android.buzz.login.userguide.LoginGuideSpModel
import com.ss.android.utils.DimensionUtils

class DownloadGuideState : GuideState {
    override var code: Int = 235
    override val name = "before_download"
    /**
     * Moves on to the next layer only when a lookup returns null. The result is null if no layer
     * matches.
     */
    val config = run {
        LayerConfigManager.findRuleByLayerId(235)?.apply {
            code = 235
            return@run this
        }
        LayerConfigManager.findRuleByLayerId(251)?.apply {
            code = 251
            return@run this
        }
        LayerConfigManager.findRuleByLayerId(252)?.apply {
            code = 252
            return@run this
        }
        return@run null
    }
    override val title = config?.value?.let { DimensionUtils.toJsonObject(it) }?.optString("title")
    override val description = config?.value?.let { DimensionUtils.toJsonObject(it)?.optString("description") }
    override val configItem = config?.config
    override val lastShowTime: Long = LoginGuideSpModel.lastShowTimeWhenDownload.value

    override fun setLastShowTime(time: Long) {
        LoginGuideSpModel.lastShowTimeWhenDownload.value = time
    }
}
