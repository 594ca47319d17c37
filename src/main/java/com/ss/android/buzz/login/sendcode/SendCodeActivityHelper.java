/*
 * Calls the activity's superclass onStop, then, when EnterTransitionCrashOptimizer has a context
 * and the device runs API 21 or newer, forces a pre-draw pass on the decor view and discards any
 * throwable.
 */
package com.ss.android.buzz.login.sendcode;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SendCodeActivityHelper {
    public static void forcePreDraw(GetPhoneNumActivity activity){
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
