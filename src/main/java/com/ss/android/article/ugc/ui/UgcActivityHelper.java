/*
 * Runs the activity's stop step first. Then, if EnterTransitionCrashOptimizer has a context and
 * the API level is at least Lollipop, it dispatches a pre-draw pass on the window's decor view.
 */
package com.ss.android.article.ugc.ui;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class UgcActivityHelper {
    public static void refreshDecorView(UgcMusicStoreActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any Throwable from the dispatch is swallowed, so the call always completes normally.
            try {
                ((Activity) activity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }
}
