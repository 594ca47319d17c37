package com.ss.android.buzz.account.view.bindmobile;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BindMobileTransitionHelper {
    /**
     * The stop runs first; the early pre-draw dispatch happens only with an optimizer context, on
     * API 21+.
     */
    public static void fixEnterTransition(BuzzBindMobileActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        Activity baseActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Run the pre-draw listeners right away; any failure is ignored.
            try {
                baseActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }
}
