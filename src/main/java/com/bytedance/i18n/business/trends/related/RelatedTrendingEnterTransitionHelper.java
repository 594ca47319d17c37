/*
 * Calls BuzzRelatedTrendingActivity's superOnStop. Then, on API 21 or later and only when
 * EnterTransitionCrashOptimizer has a context, it fires the decor view's pre-draw listeners at
 * once.
 */
package com.bytedance.i18n.business.trends.related;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class RelatedTrendingEnterTransitionHelper {
  public static void prepareEnterTransition(BuzzRelatedTrendingActivity buzzRelatedTrendingActivity) {
    buzzRelatedTrendingActivity.superOnStop();
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        Activity activity = (Activity) buzzRelatedTrendingActivity;
        // Any Throwable is caught and ignored, including a failed cast.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
      } catch (Throwable unused) {
      }
    }
  }
}
