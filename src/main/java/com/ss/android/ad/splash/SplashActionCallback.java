/*
 * Callbacks signalling that a splash ad was shown, skipped or finished.
 */
package com.ss.android.ad.splash;

public interface SplashActionCallback {

  void onShow();

  void onSkip();

  void onFinish();
}
