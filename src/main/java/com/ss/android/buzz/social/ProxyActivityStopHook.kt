package com.ss.android.buzz.social

/**
 * The profile card page's stop: it stops as any page does.
 */
object ProxyActivityStopHook {
    fun onStop(activity: BuzzModifyProxyActivity) {
        activity.callSuperOnStop()
    }
}
