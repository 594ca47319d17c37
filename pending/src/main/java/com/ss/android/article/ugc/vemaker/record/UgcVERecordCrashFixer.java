/*
 * Runs the activity's own routine first, then, if EnterTransitionCrashOptimizer has a context and
 * the SDK is Lollipop or later, forces one decor-view pre-draw pass, ignoring any throwable.
 */
package com.ss.android.article.ugc.vemaker.record;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class UgcVERecordCrashFixer {
    public static void applyPreDrawWorkaround(UgcVERecordActivity activity) {
        activity.runOriginal();

        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignore) {
            }
        }
    }
}
