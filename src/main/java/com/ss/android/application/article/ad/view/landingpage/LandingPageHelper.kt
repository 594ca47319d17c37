package com.ss.android.application.article.ad.view.landingpage

/**
 * Stops the ad landing page: the framework stop runs, then the page's pending pre-draw pass is
 * forced so that an enter transition still running does not hang on a stopped window.
 */
object LandingPageHelper {
    @JvmStatic
    fun stop(activity: AdBrowserActivity) {
        activity.callSuperOnStop()
        try {
            activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (ignored: Throwable) {
        }
    }
}
