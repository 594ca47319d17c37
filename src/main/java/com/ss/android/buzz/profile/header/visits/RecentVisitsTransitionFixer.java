/*
 * Runs the activity's super onStop first, then dispatches pre-draw listeners on its decor view,
 * but only if EnterTransitionCrashOptimizer has a context and the device is API 21 or later.
 */
package com.ss.android.buzz.profile.header.visits;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class RecentVisitsTransitionFixer {
    public static void fixEnterTransition(BuzzRecentVisitsActivity buzzRecentVisitsActivity) {
        buzzRecentVisitsActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any Throwable from the dispatch is swallowed, so the caller's stop path never
                // sees it at all.
                try {
                    ((Activity) buzzRecentVisitsActivity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
