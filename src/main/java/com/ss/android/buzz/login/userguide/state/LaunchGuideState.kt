/*
 * Supplies the launch guide from layer 241, falling back to 253 when 241 has no rule. Title and
 * description are parsed from the rule's JSON value. The last show time is read once when the
 * object is built, so later writes are not seen by this instance.
 */
package com.ss.android.buzz.login.userguide.state

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.ss.android.buzz.login.userguide.LoginGuideSpModel
import com.ss.android.utils.DimensionUtils

class LaunchGuideState : GuideState {
    override var code: Int = 241
    override val name = "launch"
    val config = run {
        LayerConfigManager.findRuleByLayerId(241)?.apply {
            code = 241
            return@run this
        }
        LayerConfigManager.findRuleByLayerId(253)?.apply {
            code = 253
            return@run this
        }
        return@run null
    }
    override val title = config?.value?.let { DimensionUtils.toJsonObject(it) }?.optString("title")
    override val description = config?.value?.let { DimensionUtils.toJsonObject(it)?.optString("description") }
    override val configItem = config?.config
    override val lastShowTime: Long = LoginGuideSpModel.lastShowTimeWhenLaunch.value

    override fun setLastShowTime(time: Long) {
        LoginGuideSpModel.lastShowTimeWhenLaunch.value = time
    }
}
