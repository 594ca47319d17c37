package com.ss.android.application.app.feedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ActivityHooks {
    /**
     * A bundle extra of the launching intent; null when it is missing or cannot be read (an
     * extra of a class this app does not have).
     */
    public static Bundle getBundleExtra(Intent intent, String key) {
        try {
            return intent.getBundleExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Runs the page's own stop first, then, where the enter-transition fix is installed, forces
     * one pre-draw pass on the decor view; a failure there is swallowed.
     */
    public static void dispatchStop(MyFeedbackActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable t) {
            }
        }
    }
}
