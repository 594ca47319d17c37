/*
 * Runs the activity's real onStop, then stops early when EnterTransitionCrashOptimizer has no
 * context or the device is older than Lollipop. Otherwise it dispatches a pre-draw pass on the
 * decor view's tree observer, ignoring any throwable.
 */
package com.ss.android.application.app.browser;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SingleTaskBrowserStopHelper {
    // Stops the activity, then forces a pre-draw pass so pending enter transitions can finish.
    public static void stopWithPreDraw(SingleTaskBrowserActivity singleTaskBrowserActivity) {
        // Runs before the early returns, so the base onStop is never skipped.
        singleTaskBrowserActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        Activity activity = (Activity) singleTaskBrowserActivity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable ignored) {
        }
    }
}
