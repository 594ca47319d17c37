package com.bytedance.i18n.ugc.publish.container.ui;

import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class UgcPublishActivityHelper {

  public static void dispatchPreDraw(UgcPublishActivity publishActivity) {
    // superOnStop always runs first, whether or not the pre-draw pass follows.
    publishActivity.callSuperOnStop();
    // Only when the enter-transition crash optimizer is active, force a pre-draw pass on the decor view
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      Activity activity = (Activity) publishActivity;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Any Throwable from the pre-draw dispatch is swallowed and never reaches the caller.
        try {
          ViewTreeObserver treeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
          treeObserver.dispatchOnPreDraw();
        } catch (Throwable th) {
          // ignored
        }
      }
    }
  }
}
