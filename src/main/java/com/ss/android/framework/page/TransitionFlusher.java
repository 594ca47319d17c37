/*
 * Stops a LoadingDialogActivity through its base onStop, then, when the sysoptimizer helper holds
 * a context on Lollipop or later, forces a pre-draw pass on the window's decor view and swallows
 * any error.
 */
package com.ss.android.framework.page;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class TransitionFlusher {
    public static void flushActivity(LoadingDialogActivity activity) {
        activity.stopActivityBase();
        // Dispatches pending pre-draw callbacks once the activity has stopped.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ((Activity) activity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
    }

}
