/*
 * Calls callSuperOnStop on the activity first and unconditionally. Then, only if
 * EnterTransitionCrashOptimizer has a context and the SDK is Lollipop or newer, it dispatches a
 * pre-draw pass on the window's decor view and ignores any throwable that pass raises.
 */
package com.ss.android.buzz;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class EnterTransitionHelper {
  public static void forcePreDraw(BuzzMainActivity activity) {
    activity.callSuperOnStop();
    if (EnterTransitionCrashOptimizer.getContext() == null)
      return;
    Activity self = (Activity)activity;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      return;
    try {
      self.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
    } catch (Throwable throwable) {}
  }
}
