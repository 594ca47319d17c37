package com.ss.android.application.app.splash

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.session.FeatureGate
import com.ss.android.application.article.ad.AdServiceManager
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.framework.AppInit

/**
 * Decides whether the splash ad activity should be launched and starts it.
 */
object SplashAdController : SplashLaunchCallback {
  private var hotStartShown = false

  private var splashType = 1

  private var shouldShowSplash = true

  /**
   * Volatile so that markColdStartReady called on one thread is seen by shouldShowSplash on
   * another. Until it is set, no splash is ever launched.
   */
  @Volatile
  private var coldStartReady = false

  val isAdAvailable: Boolean
    get() {
      return FeatureGate.getConfig(AppInit.sApplication).isEnabled()
    }

  fun markColdStartReady() {
    coldStartReady = true
  }

  fun getSplashType() = splashType

  fun isSplashShown() = hotStartShown

  fun setSplashType(type: Int) {
    splashType = type
  }

  override fun setSplashVisible(visible: Boolean) {
    shouldShowSplash = visible
  }

  private fun startSplashActivity(activity: Activity): Boolean {
    return try {
      val intent = Intent(activity, SplashAdActivity::class.java)
      activity.startActivity(intent)
      true
    } catch (e: Exception) {
      // Any exception from startActivity is swallowed and reported as not started.
      false
    }
  }

  /**
   * A visible flag always allows the splash; otherwise the cold or hot start ad switch decides.
   */
  private fun isSplashEnabled(visible: Boolean, coldStart: Boolean): Boolean {
    if (visible) {
      return true
    }
    return if (coldStart) {
      AdServiceManager.adModel.getColdSplashSetting().value
    } else {
      AdServiceManager.adModel.getHotSplashSetting().value
    }
  }

  /**
   * Launches the splash ad activity when ads are available and the cold start is ready.
   * The visible flag is reset to true on every check.
   * @param coldStart True if the activity will be the only activity.
   * @return whether the splash ad activity was started.
   */
  override fun shouldShowSplash(activity: FragmentActivity, coldStart: Boolean): Boolean {
    if (isAdAvailable && coldStartReady) {
      // Read, then reset: a false from setSplashVisible affects only this one check. Later checks
      // see true again unless it is set false once more.
      val originVisible = shouldShowSplash
      shouldShowSplash = true
      if (isSplashEnabled(originVisible, coldStart) && SplashAdManager.getSplashManager(activity).canShowSplashAd()) {
        // Tracking is turned off before the launch and stays off even when startSplashActivity
        // returns false.
        ForegroundTracker.setTrackingEnabled(false)
        if (coldStart) {
          // Set only on cold start, and before the launch result is known.
          hotStartShown = true
        }
        return startSplashActivity(activity)
      }
    }
    return false
  }
}
