/*
 * Calls the activity's callSuperOnStop, then, if EnterTransitionCrashOptimizer holds a context and
 * the device runs Lollipop or later, forces a pre-draw pass on the window's view tree.
 */
package com.bytedance.i18n.search;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SearchTransitionHelper {

    public static void prepareEnterTransition(final SearchActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity baseActivity = (Activity) activity;
            // Below Lollipop it returns after callSuperOnStop, without the pre-draw dispatch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            try {
                // Any Throwable from the dispatch is swallowed, so it never reaches the caller.
                baseActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }

}
