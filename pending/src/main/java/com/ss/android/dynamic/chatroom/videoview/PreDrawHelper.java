/*
 * Runs the activity's invokeOriginal, then, when EnterTransitionCrashOptimizer has a context and
 * the device is Lollipop or later, dispatches a pre-draw pass on the window's decor view and
 * swallows any error it throws.
 */
package com.ss.android.dynamic.chatroom.videoview;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PreDrawHelper {
  public static void dispatchPreDraw(BuzzPureVideoViewActivity activity) {

    activity.invokeOriginal();

    if(EnterTransitionCrashOptimizer.getContext() != null) {
      final Activity delegate = activity;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          View decor = delegate.getWindow().getDecorView();
          decor.getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable th) {
        }
      }
    }
  }
}
