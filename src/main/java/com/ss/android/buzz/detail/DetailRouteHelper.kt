package com.ss.android.buzz.detail

/**
 * Where the detail page's lifecycle steps that its route cares about are handed on.
 */
object DetailRouteHelper {
    /** The page stops: its base class's stop runs. */
    @JvmStatic
    fun onActivityStop(activity: BuzzDetailContentActivity) {
        activity.__PRIVATE__initSlidingPaneLayout()
    }
}
