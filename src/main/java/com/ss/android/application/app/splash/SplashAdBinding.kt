/*
 * Binds SplashLaunchCallback by delegating both calls to the SplashAdController singleton, so a
 * visibility set here affects that controller's next shouldShowSplash check.
 */
package com.ss.android.application.app.splash

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SplashLaunchCallback::class)
class SplashAdBinding : SplashLaunchCallback {
  private val controller = SplashAdController

  override fun setSplashVisible(visible: Boolean) {
    controller.setSplashVisible(visible)
  }

  override fun shouldShowSplash(activity: FragmentActivity, coldStart: Boolean): Boolean {
    return controller.shouldShowSplash(activity, coldStart)
  }
}
