package com.ss.android.buzz.browser

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

/**
 * Where BuzzBrowserActivity's stop goes: the framework's stop runs through superOnStop, then, when
 * the enter-transition fix is installed, a pre-draw pass is forced so a pending enter transition
 * does not crash the stopped page.
 */
object BuzzBrowserTransitionHelper {
    fun dispatchPreDraw(activity: BuzzBrowserActivity) {
        activity.superOnStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }
}
