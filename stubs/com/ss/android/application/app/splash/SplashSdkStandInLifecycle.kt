/*
 * Stands in for the maker's splash-ad SDK behind SplashAdLifecycle (SplashAdManager, which sets the
 * SDK up and pauses, resumes and stops its ad), which can't be had: with no SDK there is no splash
 * ad to set up, pause, resume or stop, so each call has nothing to act on.
 */
package com.ss.android.application.app.splash

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SplashAdLifecycle::class)
class SplashSdkStandInLifecycle : SplashAdLifecycle {
    override fun initAd(context: Context) {
    }

    override fun pauseAd(context: Context) {
    }

    override fun resumeAd(context: Context) {
    }

    override fun stopAd(context: Context) {
    }
}
