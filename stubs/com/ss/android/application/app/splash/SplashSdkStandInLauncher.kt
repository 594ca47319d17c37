/*
 * Stands in for the maker's splash-ad SDK behind SplashLaunchCallback (SplashAdBinding ->
 * SplashAdController -> SplashAdManager's SplashManager/SplashLoader), which can't be had: the SDK
 * never has an ad ready, so no splash ad activity is started and the check answers false. A
 * visibility switch lasts for the next check only, as in SplashAdController.
 */
package com.ss.android.application.app.splash

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SplashLaunchCallback::class)
class SplashSdkStandInLauncher : SplashLaunchCallback {
    private var shouldShowSplash = true

    override fun setSplashVisible(visible: Boolean) {
        shouldShowSplash = visible
    }

    override fun shouldShowSplash(activity: FragmentActivity, coldStart: Boolean): Boolean {
        shouldShowSplash = true
        return false
    }
}
