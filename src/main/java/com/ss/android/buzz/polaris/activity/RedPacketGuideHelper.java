/*
 * Helper for RedPacketGuideActivity that first calls the activity's superOnStop. Then, when
 * EnterTransitionCrashOptimizer holds a context and the device runs Lollipop or later, it fires
 * the decor view's pre-draw listeners by hand.
 */
package com.ss.android.buzz.polaris.activity;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class RedPacketGuideHelper {

    public static void prepareEnterTransition(RedPacketGuideActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity act = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any Throwable from the dispatch is caught and dropped, so nothing from the
                    // pre-draw listeners propagates to the caller.
                    act.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {}
            }
        }
    }
}
