/*
 * Calls the activity's superOnStop first. Then, only when EnterTransitionCrashOptimizer has a
 * context and the device runs Lollipop or later, it runs a pre-draw pass on the window's decor
 * view.
 */
package com.ss.android.buzz.notification.sub;

import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class NotificationSubActivityFixer {

  public static void applyEnterTransitionFix(BuzzNotificationSubActivity bindingMe)
  {
    bindingMe.superOnStop();
    if(EnterTransitionCrashOptimizer.getContext()!=null)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        Activity activity  = (Activity)bindingMe;
        try {
          ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
          // Any throwable here is swallowed so the stop path still returns normally.
          observer.dispatchOnPreDraw();
        }
        catch (Throwable e) {

        }
      }
    }
  }

}
