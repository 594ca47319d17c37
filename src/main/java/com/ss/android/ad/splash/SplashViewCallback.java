/*
 * Notifications that a splash view was shown, hidden or clicked, with the clicked SplashAd, plus
 * events identified by an id and a label.
 */
package com.ss.android.ad.splash;

import android.view.View;

public interface SplashViewCallback {
  public void onViewShown(View view);

  public void onViewHidden(View view);

  public void onViewClick(View view, SplashAd ad);

  public void onEvent(long id, String label);
}
