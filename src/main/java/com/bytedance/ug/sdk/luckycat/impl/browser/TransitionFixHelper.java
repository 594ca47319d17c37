/*
 * Calls the activity's super onStop. Then, on Lollipop or later and only when the optimizer has a
 * context, it forces a pre-draw dispatch on the window's decor view and ignores any error.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class TransitionFixHelper {
    public static void fixEnterTransition(LuckyCatBrowserActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                Activity act = (Activity) activity;
                act.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignore) {
            }
        }
    }
}
