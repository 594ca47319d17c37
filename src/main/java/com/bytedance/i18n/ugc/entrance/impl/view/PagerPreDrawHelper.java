/*
 * Stops the pager entrance activity through callSuperOnStop, then forces a pre-draw pass on its
 * decor view.
 */
package com.bytedance.i18n.ugc.entrance.impl.view;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PagerPreDrawHelper {
  public static void dispatchPreDraw(UgcPagerEntranceActivity activity) {
    activity.callSuperOnStop();
    // The pre-draw runs only when the optimizer has a context and the API level is at least
    // Lollipop.
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      final Activity activity2 = (Activity) activity;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          // Any throwable raised here is ignored.
          activity2.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable e) {
          // ignored
        }
      }
    }
  }
}
