/*
 * Runs the activity's super onStop first, then dispatches pre-draw listeners on its decor view,
 * but only if EnterTransitionCrashOptimizer has a context and the device is API 21 or later.
 */
package com.ss.android.buzz.proxy;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class MediaIntentTransitionFixer {
    public static void fixEnterTransition(MediaIntentReceiveActivity mediaIntentReceiveActivity) {
        mediaIntentReceiveActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any Throwable from the dispatch is swallowed, so the caller's stop path never
                // sees it.
                try {
                    ((Activity) mediaIntentReceiveActivity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
