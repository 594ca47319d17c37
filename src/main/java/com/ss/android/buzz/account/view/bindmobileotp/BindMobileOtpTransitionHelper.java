package com.ss.android.buzz.account.view.bindmobileotp;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class BindMobileOtpTransitionHelper {
    /**
     * The stop runs first; pre-draw listeners are dispatched early only when the optimizer has a
     * context, on API 21+.
     */
    public static void fixEnterTransition(BuzzBindMobileOtpActivity activity) {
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
