package com.ss.android.buzz;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * BuzzMainActivity's onStop: the superclass onStop runs first, then, when the crash optimizer has
 * a context, a pre-draw pass is forced so a pending enter transition finishes.
 */
public class EnterTransitionHelper {

    public static void forcePreDraw(BuzzMainActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
                // a failed forced pre-draw must not break stopping the activity
            }
        }
    }
}
