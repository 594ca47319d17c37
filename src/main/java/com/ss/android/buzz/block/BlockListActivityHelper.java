/*
 * Runs the activity's base stop first. Then, when EnterTransitionCrashOptimizer has a context and
 * the device runs Lollipop or later, it forces a pre-draw dispatch on the window's decor view and
 * discards any throwable.
 */
package com.ss.android.buzz.block;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BlockListActivityHelper {
  public static void dispatchPreDraw(BuzzBlockListActivity buzzBlockListActivity) {
    // The stop runs first, so the pre-draw dispatch happens after the activity is stopped.
    buzzBlockListActivity.onStopBase();
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      Activity activity = (Activity) buzzBlockListActivity;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable e) {
        }
      }
    }
  }
}
