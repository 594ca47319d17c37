package com.ss.android.application.app.splash

import androidx.fragment.app.FragmentActivity

/**
 * Never launches a splash, and visibility changes are ignored.
 */
class NoOpSplashAd : SplashLaunchCallback {
  override fun setSplashVisible(visible: Boolean) {
  }

  override fun shouldShowSplash(activity: FragmentActivity, coldStart: Boolean): Boolean {
    return false
  }
}
