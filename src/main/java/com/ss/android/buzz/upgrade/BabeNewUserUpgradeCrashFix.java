/*
 * Runs the activity's super.onStop first. Then, only when EnterTransitionCrashOptimizer has a
 * context and the SDK is Lollipop or newer, it forces a pre-draw dispatch on the decor view. Any
 * Throwable from that dispatch is swallowed, so it cannot fail onStop.
 */
package com.ss.android.buzz.upgrade;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BabeNewUserUpgradeCrashFix {

    public static void applyCrashWorkaround(BabeNewUserUpgradeActivity activity) {
        activity.callSuperOnStop();

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity base = (Activity) activity ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    base.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t) {
                    //Prevent from crashing.
                }
            }
        }
    }

}
