/*
 * After the activity's original call, it forces a pre-draw dispatch on the window's decor view,
 * but only when EnterTransitionCrashOptimizer has a context and the SDK is Lollipop or later.
 */
package com.ss.android.openplatform.ui;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Buzz授权确认页相关helper
 */

public class BuzzAuthHelper {

    /**
     * hook回调dispatchOnPreDraw
     */
    public static void dispatchPreDraw(BuzzAuthActivity authActivity) {
        authActivity.callOriginal();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Errors from the dispatch are swallowed.
        try {
            ((Activity) authActivity).getWindow().getDecorView().
                    getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable e) {
            // do nothing
        }
    }
}
