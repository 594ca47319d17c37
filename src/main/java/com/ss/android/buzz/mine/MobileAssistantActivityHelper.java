/*
 * Calls the activity's superclass onStop, then, when EnterTransitionCrashOptimizer has a context
 * and the device runs API 21 or newer, forces a pre-draw pass on the decor view, swallowing any
 * throwable.
 */
package com.ss.android.buzz.mine;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class MobileAssistantActivityHelper {
    public static void forcePreDraw(BuzzMobileAssistantActivity activity){
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t) {
                }
            }
        }
    }
}
