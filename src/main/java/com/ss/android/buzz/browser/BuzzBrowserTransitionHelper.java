package com.ss.android.buzz.browser;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Both steps run on the activity passed in: its stop (superOnStop) first, then an optional
 * forced pre-draw pass whose errors are swallowed.
 */
public class BuzzBrowserTransitionHelper {
  public static void dispatchPreDraw(BuzzBrowserActivity activity) {
    activity.superOnStop();
    // The pre-draw pass runs only when EnterTransitionCrashOptimizer.getContext() is non-null.
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      Activity act = activity;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop and later
        try {
          act.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable ignored) {
        }
      }
    }
  }
}
