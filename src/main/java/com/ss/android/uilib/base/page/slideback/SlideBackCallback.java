package com.ss.android.uilib.base.page.slideback;

import android.app.Activity;

/**
 * The page a SlideBackHelper works for: the activity it wraps, and how that page closes once it
 * has been slid away.
 */
public interface SlideBackCallback {
  Activity getActivity();

  void finishActivity();
}
