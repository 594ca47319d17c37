/*
 * Binds SplashAdLifecycle to an implementation whose init, stop, pause and resume calls ignore the
 * context and do nothing.
 */
package com.ss.android.application.app.splash

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SplashAdLifecycle::class)
class SplashLifecycleStub : SplashAdLifecycle {
  override fun initAd(context: Context) {
  }

  override fun stopAd(context: Context) {
  }

  override fun pauseAd(context: Context) {
  }

  override fun resumeAd(context: Context) {
  }
}
