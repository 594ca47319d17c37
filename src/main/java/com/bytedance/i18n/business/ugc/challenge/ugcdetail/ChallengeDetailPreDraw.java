/*
 * Wraps a call on the challenge detail activity. It first runs the activity's own invokeOriginal.
 * Then, only when the crash optimizer returns a context and the device runs API level 21 or later,
 * it fires the decor view's pre-draw listeners at once. Any throwable from that pass is swallowed,
 * so it never reaches the caller.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ChallengeDetailPreDraw {

    // Runs the wrapped call, then forces a pre-draw pass while the optimizer is active.
    public static void dispatchPreDraw(BuzzUgcChallengeDetailActivity activity) {
        activity.invokeOriginal();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The cast is needed because getWindow belongs to Activity.
            final Activity hostActivity = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Catching Throwable stops window or observer failures from escaping.
                try {
                    final Window window = hostActivity.getWindow();
                    window.getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
