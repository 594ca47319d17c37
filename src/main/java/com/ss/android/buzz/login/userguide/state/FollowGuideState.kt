/*
 * Supplies the follow guide from layer 239 only. Its title is parsed from the rule value, and its
 * last show time is kept in persistent storage.
 */
package com.ss.android.buzz.login.userguide.state

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.ss.android.buzz.login.userguide.LoginGuideSpModel
import com.ss.android.utils.DimensionUtils

class FollowGuideState : GuideState {
    override var code: Int = 239
    override val name = "follow"
    /**
     * Never set here, so the dialog shows an empty description for this guide.
     */
    override var description: String? = null
    val config = run {
        LayerConfigManager.findRuleByLayerId(239)
    }
    override val title = config?.value?.let { DimensionUtils.toJsonObject(it) }?.optString("title")
    override val configItem = config?.config
    override val lastShowTime: Long = LoginGuideSpModel.lastShowTimeWhenFollow.value

    override fun setLastShowTime(time: Long) {
        LoginGuideSpModel.lastShowTimeWhenFollow.value = time
    }
}
