/*
 * Calls the feed activity's superOnStop, then, on API 21 or later and only when
 * EnterTransitionCrashOptimizer has a context, fires the decor view's pre-draw listeners at once.
 * Any Throwable from that step is caught and ignored, including a failed cast.
 */
package com.bytedance.i18n.business.trends.feed;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class FeedEnterTransitionHelper {
  public static void prepareEnterTransition(CustomFeedActivity customFeedActivity) {
    customFeedActivity.superOnStop();
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        Activity activity = (Activity) customFeedActivity;
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
      } catch (Throwable unused) {
      }
    }
  }
}
