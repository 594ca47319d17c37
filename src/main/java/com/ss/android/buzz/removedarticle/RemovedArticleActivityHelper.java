/*
 * Runs the activity's base onStop. Then, when EnterTransitionCrashOptimizer has a Context and the
 * API level is Lollipop or higher, it forces a pre-draw dispatch on the window's decor view and
 * swallows any Throwable this raises.
 */
package com.ss.android.buzz.removedarticle;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Helper class for BuzzRemovedArticleDetailActivity
 */
public class RemovedArticleActivityHelper {


    public static void applyEnterTransitionWorkaround(BuzzRemovedArticleDetailActivity activity) {
        // This goes first so that the base onStop still runs when the later step is skipped or
        // fails.
        activity.initSlidingPaneLayout();

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity que = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    que.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }

}
