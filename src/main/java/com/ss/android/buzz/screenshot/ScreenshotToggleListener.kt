/*
 * When the page becomes visible, hands this page's EventParamHelper to the shared
 * ScreenshotManager; becoming hidden leaves the previous helper in place.
 */
package com.ss.android.buzz.screenshot

import com.bytedance.i18n.android.screenshot.manager.ScreenshotManager
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityEvent

class ScreenshotToggleListener(private val eventParamHelper: EventParamHelper) : VisibilityEvent {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            ScreenshotManager.eventParamHelper = eventParamHelper
        }
    }
}
