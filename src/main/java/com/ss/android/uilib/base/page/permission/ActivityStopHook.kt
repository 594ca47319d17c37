package com.ss.android.uilib.base.page.permission

/**
 * Where the permission dialog page's stop goes: SystemPermissionDialogActivity.onStop hands itself
 * here instead of calling super, so the hook runs the framework's stop through superOnStop.
 */
internal object ActivityStopHook {
    fun onStop(activity: SystemPermissionDialogActivity) {
        activity.superOnStop()
    }
}
