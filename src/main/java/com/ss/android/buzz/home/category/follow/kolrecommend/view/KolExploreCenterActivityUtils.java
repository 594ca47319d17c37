/*
 * Calls the activity's super onStop, then forces a pre-draw pass on the window's decor view, but
 * only if EnterTransitionCrashOptimizer has a context and the device runs Lollipop or later.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class KolExploreCenterActivityUtils {
    public static void dispatchPreDraw(KOLExploreCenterActivity self) {
        self.callSuperOnStop();
        // Flushes pending pre-draw listeners while the transition crash optimizer is active.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity)self;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // A failing dispatch is swallowed here, so nothing thrown by the window or the
                    // observer escapes.
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable th) {
                }
            }
        }
    }
}
