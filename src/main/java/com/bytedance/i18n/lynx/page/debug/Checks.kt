package com.bytedance.i18n.lynx.page.debug

import com.lynx.devtoolwrapper.LynxDevtoolGlobalHelper

/**
 * The debug page's stop: it stops as any activity, and a devtool link it opened is closed.
 */
object Checks {
    fun onActivityStop(activity: LynxDebugActivity) {
        activity.onStopBase()
        if (activity.isFinishing) {
            LynxDevtoolGlobalHelper.getInstance().b(null)
        }
    }
}
