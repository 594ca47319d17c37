/*
 * Binds SplashLaunchCallback to an implementation that never launches a splash: shouldShowSplash
 * returns false and visibility changes are ignored.
 */
package com.ss.android.application.app.splash

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SplashLaunchCallback::class)
class NoOpSplashAd : SplashLaunchCallback {
  override fun setSplashVisible(visible: Boolean) {
  }

  override fun shouldShowSplash(activity: FragmentActivity, coldStart: Boolean): Boolean {
    return false
  }
}
