package com.bytedance.i18n.ugc.pictures.ui;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class EnterTransitionPreDrawHelper {
    /**
     * stopSuper() always runs first; the forced pre-draw runs only with an optimizer context on
     * API 21+, and any error from it is swallowed.
     */
    public static void dispatchPreDraw(UgcPicturesEditActivity activity) {
        activity.stopSuper();

        // Force a pre-draw pass so the enter transition does not leave the window blank
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Activity hostActivity = (Activity) activity;
                hostActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {

            }
        }
    }
}
