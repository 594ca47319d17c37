package com.bytedance.mediachooser.view

/**
 * Where the chooser page's stop goes: BuzzMediaChooserActivity.onStop hands itself here instead
 * of calling super, so the hook runs the framework's stop through callSuperOnStop.
 */
object ActivityStopHook {
    fun onStop(activity: BuzzMediaChooserActivity) {
        activity.callSuperOnStop()
    }
}
