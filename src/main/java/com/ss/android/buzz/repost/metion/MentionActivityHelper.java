/*
 * Finishes BuzzMentionActivity's onStop: onStopSuper runs first. Then, if
 * EnterTransitionCrashOptimizer has a Context and the device is on Lollipop or later, a pre-draw
 * pass is dispatched on the decor view, and any Throwable from it is ignored.
 */
package com.ss.android.buzz.repost.metion;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Helper class for BuzzMentionActivity
 */
public class MentionActivityHelper {


    public static void applyEnterTransitionWorkaround(BuzzMentionActivity activity) {
        activity.onStopSuper();

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity que = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    que.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }

}
