/*
 * Stops the given activity through callSuperOnStop, then, only when EnterTransitionCrashOptimizer
 * has a context and the device runs Lollipop or later, forces a pre-draw dispatch on the window's
 * decor view and swallows any Throwable it raises.
 */
package com.ss.android.buzz.card.babe.breakingnews.landingpage;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BreakingNewsLandingHelper {
  public static void dispatchPreDraw(BreakingNewsLandingActivity activity) {
    activity.callSuperOnStop();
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
