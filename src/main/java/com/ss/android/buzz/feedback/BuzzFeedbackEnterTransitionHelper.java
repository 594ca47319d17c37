/*
 * Runs BuzzFeedbackActivity's callSuperOnStop, then forces a pre-draw pass on its window. The pass
 * happens only when EnterTransitionCrashOptimizer has a context and the device runs API 21 or
 * later.
 */
package com.ss.android.buzz.feedback;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BuzzFeedbackEnterTransitionHelper {
    public static void fixEnterTransition(BuzzFeedbackActivity activity) {
        activity.callSuperOnStop();

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activityOrContext = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // This calls every registered OnPreDrawListener at once, while the activity is
                    // stopping, and discards any Throwable it raises.
                    activityOrContext.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t) {
                }
            }
        }
    }
}
