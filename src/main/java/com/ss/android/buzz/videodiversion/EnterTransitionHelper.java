/*
 * Stops the diversion activity through its super implementation, then forces a pre-draw pass on
 * the window's view tree when the enter-transition optimizer holds a context and the device runs
 * Lollipop or later.
 */
package com.ss.android.buzz.videodiversion;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class EnterTransitionHelper {

    public static void dispatchPreDraw(BuzzVideoDiversionActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity hostActivity = (Activity)activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any Throwable from the forced pre-draw is swallowed, so it never reaches the
                // caller.
                try {
                    hostActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                    ;
                }
            }

        }
    }
}
