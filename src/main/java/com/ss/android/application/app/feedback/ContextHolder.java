package com.ss.android.application.app.feedback;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ContextHolder {
    /**
     * Runs the feedback page's own stop first, then, where the enter-transition fix is installed,
     * forces one pre-draw pass on the decor view; a failure there is swallowed.
     */
    public static void dispatchStop(FeedBackActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable t) {
            }
        }
    }
}
