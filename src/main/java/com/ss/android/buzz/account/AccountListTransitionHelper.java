package com.ss.android.buzz.account;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class AccountListTransitionHelper {
    /**
     * The base onStop always runs first; the early pre-draw dispatch happens only with an
     * optimizer context, on API 21+.
     */
    public static void fixEnterTransition(BuzzAccountListViewActivity activity) {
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
