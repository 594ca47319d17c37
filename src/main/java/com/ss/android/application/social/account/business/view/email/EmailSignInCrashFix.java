package com.ss.android.application.social.account.business.view.email;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class EmailSignInCrashFix {

    /**
     * Super onStop runs first. The pre-draw pass is tried only afterward, and any throwable from
     * it is swallowed.
     */
    public static void applyTransitionFix(EmailSignInActivity activity) {
        activity.superOnStop();
        // Dispatch a pre-draw pass on the decor view while the optimizer holds a context.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e1) {
            }
        }
    }
}
