package com.ss.android.buzz.section.interactionbar.helper

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.buzz.setting.IFeedSettings

object DetailLottieSwitch {
    // Read once from the feed settings when the switch is first used
    private val isLikeLottieEnabled: Boolean =
        ServiceLocator.getService(IFeedSettings::class).enableDetailPageLikeLottie()

    /**
     * Returns the value cached on first use of the object, so later settings changes are not seen.
     */
    fun isDetailPageLikeLottieEnabled(): Boolean {
        return isLikeLottieEnabled
    }
}
