package com.ss.android.buzz.immersive;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BuzzImmersiveActivityUtils {
    public static void dispatchPreDraw(BuzzImmersiveVerticalActivity self) {
        // callSuperOnStop runs before the flush whether or not the optimizer is active.
        self.callSuperOnStop();
        // Flushes pending pre-draw listeners while the transition crash optimizer is active.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity)self;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable th) {
                }
            }
        }
    }
}
