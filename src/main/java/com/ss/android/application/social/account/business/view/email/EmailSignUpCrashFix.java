package com.ss.android.application.social.account.business.view.email;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class EmailSignUpCrashFix {

    // Dispatch a pre-draw pass on the decor view while the optimizer holds a context.
    public static void applyTransitionFix(EmailSignUpActivity activity) {
        activity.superOnStop();
        // Runs only on Lollipop or newer with an optimizer context. A throwable from dispatch is
        // swallowed, so the caller never sees it.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
            }
        }
    }
}
