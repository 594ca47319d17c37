/*
 * Calls the activity's own invokeOriginal step, then may force an extra pre-draw pass over its
 * window's view tree.
 */
package com.ss.android.article.ugc.layout.impl;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class LayoutEditTransitionHelper {
    public static void dispatchPreDraw(LayoutEditActivity thisRef) {
        thisRef.invokeOriginal();
        // The forced pass runs only when EnterTransitionCrashOptimizer holds a context and the
        // device is on API 21 or later.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity act = thisRef;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    act.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }
}
