/*
 * Maps IFeedSettings values to four switches; the dig icon config type is read once when the
 * object is built, while the double-click values are fetched on every call.
 */
package com.ss.android.buzz.setting

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SwitchSettings::class)
class FeedDigSettings : SwitchSettings {

    private val digIconConfigType = ServiceLocator.getService(IFeedSettings::class).digIconConfigType()

    private val iconTypeOne = 1

    private val iconTypeTwo = 2

    private var selectedIconType = 0

    /**
     * selectedIconType is never reassigned here, so this holds only for config type 0, while type
     * 1 turns on the second switch instead.
     */
    override fun isFirstSwitchOn(): Boolean = digIconConfigType == selectedIconType

    override fun isSecondSwitchOn(): Boolean = digIconConfigType == iconTypeOne

    override fun isThirdSwitchOn(): Boolean = ServiceLocator.getService(IFeedSettings::class).enableDoubleClickDig()

    override fun isFourthSwitchOn(): Boolean = ServiceLocator.getService(IFeedSettings::class).enableDoubleClickGuide()
}
