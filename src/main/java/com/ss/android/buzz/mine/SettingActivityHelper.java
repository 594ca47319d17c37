/*
 * Calls BuzzSettingActivity's superclass onStop through onStopSuper, then, when
 * EnterTransitionCrashOptimizer has a context and the device runs API 21 or newer, forces a
 * pre-draw pass and swallows any throwable.
 */
package com.ss.android.buzz.mine;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SettingActivityHelper {
    public static void forcePreDraw(BuzzSettingActivity activity){
        activity.onStopSuper();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t) {
                }
            }
        }
    }
}
